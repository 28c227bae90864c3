package com.pridanex.scout.scoutclient.view;

import app.datarepository.ApiClient;
import app.datarepository.DataRepository;

import com.britetia.spcclib.SPCCServiceProvider;
import com.pridanex.scout.scoutclient.repository.LocalRepository;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app keeps scout_db, DataRepository, the CommonService client and the device-service client
 * in process-wide objects, which in this JVM outlive the test (and the application) that made
 * them. A test starts from them afresh, as a new app process does.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void start() {
        ReflectionHelpers.setStaticField(LocalRepository.class, "instance", null);
        ReflectionHelpers.setStaticField(DataRepository.class, "instance", null);
        ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
        ReflectionHelpers.setStaticField(SPCCServiceProvider.class, "me", null);
    }
}
