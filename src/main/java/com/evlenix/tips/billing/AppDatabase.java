package com.evlenix.tips.billing;

import androidx.room.i;

/**
 * The Room database for this app
 */
public abstract class AppDatabase extends i {
}
