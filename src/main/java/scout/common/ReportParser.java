/*
 * Stores the payload of an incoming client request as the saved response for a named app, then
 * acknowledges it on the response channel.
 */
package scout.common;

import android.content.Context;
import android.os.RemoteException;

import com.pridanex.scout.service.ResponseChannel;
import com.pridanex.scout.service.db.ScoutAppsConfigEntity;
import com.pridanex.scout.service.model.ClientRequest;
import com.pridanex.scout.service.model.RequestData;

import java.util.List;

import com.pridanex.scout.service.repository.LocalRepository;

public class ReportParser {
    private Context context;

    public ReportParser(Context context) {
        this.context = context;
    }

    public void handleReport(ClientRequest request, ResponseChannel channel, String appName) {
        if (request == null) return;
        try {
            List list = request.getData();
            // Only the first RequestData's text is kept; an empty list throws
            // IndexOutOfBoundsException, which the RemoteException catch does not cover.
            String response = ((RequestData) list.get(0)).getData();
            AppLogger.error("ReportParser", "response from MdmReport:");
            ScoutAppsConfigEntity entity = new ScoutAppsConfigEntity();
            entity.setAppName(appName);
            entity.setResponse(response);
            LocalRepository.getInstance(context).getScoutAppConfigDao().insertappResponse(entity);
            // The row is written even when there is no channel to notify.
            if (channel != null) {
                channel.onSuccess("inserted SuccessFully");
            }
        } catch (RemoteException e) {
            // A remote failure is only logged; the inserted row stays.
            AppLogger.error("ReportParser", "Exception : " + e.getMessage());
        }
    }
}
