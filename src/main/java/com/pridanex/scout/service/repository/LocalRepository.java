package com.pridanex.scout.service.repository;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pridanex.scout.service.db.ScoutAppConfigDao;

/**
 * Local Room database of the scout service, caching app configuration responses.
 */
public abstract class LocalRepository extends RoomDatabase {

    private static LocalRepository instance;

    /**
     * Get a singleton instance of the database.
     *
     * @param context a Context
     */
    public static synchronized LocalRepository getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), LocalRepository.class, "scoutservice_db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /**
     * Get DAO object that accesses data like app configuration.
     *
     * @return class responsible for accessing app configuration db.
     */
    public abstract ScoutAppConfigDao getScoutAppConfigDao();
}
