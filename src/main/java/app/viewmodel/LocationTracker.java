/*
 * Exposes the stored support contact to a screen as LiveData by passing the read straight to the
 * application's DataRepository; the nested Factory lets a ViewModelProvider build it with the
 * Application it needs.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridanex.scout.scoutclient.db.SupportContactEntity;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;

import app.datarepository.DataRepository;

/**
 * The view model of the support contact screen: the stored support contact, or null when none is
 * stored (the screen then shows its defaults).
 */
public class LocationTracker extends ViewModel {
    private final DataRepository dataRepository;

    public LocationTracker(Application application) {
        // The cast requires the Application to be a ScoutApplication; any other Application type
        // throws ClassCastException here.
        dataRepository = ((ScoutApplication) application).getDataManager();
    }

    public LiveData<SupportContactEntity> getSupportContact() {
        return dataRepository.getSupportContact();
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked: every request gets a LocationTracker, so this factory
            // serves only that class.
            return (T) new LocationTracker(application);
        }
    }
}
