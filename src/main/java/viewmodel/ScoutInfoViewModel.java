/*
 * Exposes the stored ScoutInfoEntity as LiveData taken straight from the app-wide DataRepository.
 * The nested factory builds the model from an Application, which must be a ScoutApplication.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridanex.scout.scoutclient.db.ScoutInfoEntity;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;

import app.datarepository.DataRepository;

/**
 * The stored scout information (device name, groups, last sync, profile names).
 */
public class ScoutInfoViewModel extends ViewModel {
    private final DataRepository dataRepository;

    public ScoutInfoViewModel(Application application) {
        // The cast requires a ScoutApplication, or ClassCastException follows; getDataManager
        // supplies the repository.
        dataRepository = ((ScoutApplication) application).getDataManager();
    }

    public LiveData<ScoutInfoEntity> getScoutInfoLiveData() {
        // Passes the repository's LiveData through unchanged; any updates come from the repository
        // side.
        return dataRepository.getScoutInfo();
    }

    public static class ScoutInfoViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;

        public ScoutInfoViewModelFactory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Builds a ScoutInfoViewModel whatever class is requested, so use the factory only for
            // that class; the cast to T is unchecked.
            return (T) new ScoutInfoViewModel(application);
        }
    }
}
