// Stand-in for the shortened name of androidx.room's RoomDatabase: the empty base of AppDatabase.
package androidx.room;

public abstract class i {
}
