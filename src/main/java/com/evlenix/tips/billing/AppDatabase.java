package com.evlenix.tips.billing;

import androidx.room.RoomDatabase;

/**
 * The Room database for this app
 */
public abstract class AppDatabase extends RoomDatabase {
}
