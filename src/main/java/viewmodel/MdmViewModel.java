/*
 * Exposes two LiveData streams from the app-wide DataRepository, the MDM profile name and the
 * per-feature status JSON, with no transformation in between. The nested factory builds the model
 * from an Application that must be a ScoutApplication.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pridanex.scout.scoutclient.utils.ScoutApplication;

import org.json.JSONObject;

import app.datarepository.DataRepository;

/**
 * The MDM helper's status (its profile name) and its per-feature statuses, as DataRepository
 * reads them from the MDM helper's provider.
 */
public class MdmViewModel extends ViewModel {
    private final DataRepository dataRepository;

    public MdmViewModel(Application application) {
        // The cast requires the Application to be a ScoutApplication, or construction fails with
        // ClassCastException; the repository is the one that getDataManager returns.
        dataRepository = ((ScoutApplication) application).getDataManager();
    }

    public LiveData<String> getMdmStatus() {
        // Passes the repository's LiveData through as is; this model adds no caching or mapping.
        return dataRepository.getMdmProfile();
    }

    public LiveData<JSONObject> getMdmInfo() {
        // The JSONObject holds the per-feature statuses exactly as the repository produced them.
        return dataRepository.getAppStatuses();
    }

    public static class MdmViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;

        public MdmViewModelFactory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Builds an MdmViewModel whatever class is asked for, so the factory may only be used
            // for MdmViewModel; the cast to T is unchecked.
            return (T) new MdmViewModel(application);
        }
    }
}
