package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridanex.scout.scoutclient.utils.ScoutApplication;

import java.util.List;

import app.datarepository.DataRepository;

/**
 * Hands the dashboard and the about screen the three tile lists (general, contact, care) that
 * DataRepository builds from the database.
 */
public class ScoutAboutViewModel extends ViewModel {
    private final DataRepository dataRepository;

    public ScoutAboutViewModel(Application application) {
        dataRepository = ((ScoutApplication) application).getDataManager();
    }

    /** The dashboard's three pages, in the order general, contact, care. */
    public LiveData<List> getAppLists() {
        return dataRepository.getAppList();
    }

    /** The same three lists; the about screen shows the installed apps among them. */
    public LiveData<List> getScoutAppsLiveData() {
        return dataRepository.getAppList();
    }

    public static class ScoutViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;

        public ScoutViewModelFactory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new ScoutAboutViewModel(application);
        }
    }
}
