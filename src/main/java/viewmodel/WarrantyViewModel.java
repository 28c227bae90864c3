/*
 * Exposes the Warranty LiveData from the app-wide DataRepository with no mapping. The nested
 * factory builds the model from an Application, which must be a ScoutApplication.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridanex.scout.scoutclient.models.scoutmodel.Warranty;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;

import app.datarepository.DataRepository;

/**
 * The warranty details that DataRepository loads from the warranty app.
 */
public class WarrantyViewModel extends ViewModel {
    private final DataRepository dataRepository;

    public WarrantyViewModel(Application application) {
        // The cast requires a ScoutApplication, or construction throws ClassCastException.
        dataRepository = ((ScoutApplication) application).getDataManager();
    }

    public LiveData<Warranty> getWarrantyLiveData() {
        // Passes the repository's LiveData through; this model keeps no warranty state of its own.
        return dataRepository.getWarranty();
    }

    public static class WarrantyViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;

        public WarrantyViewModelFactory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Builds a WarrantyViewModel whatever class is requested; the cast to T is unchecked,
            // so use this factory for that class alone.
            return (T) new WarrantyViewModel(application);
        }
    }
}
