/*
 * Broadcasts captured network records to registered listeners. notifyNetwork copies a
 * ResultWebNetworkItem into one Network object and hands that same object to each listener in
 * registration order. Network fills missing sections with defaults: empty strings, -1 numbers and
 * empty maps. Listeners therefore never receive a null request, response, extra or header map.
 * Registering and removing listeners is package-private, while notification is public.
 */
package com.lanvitor.android.webview;

import com.lanvitor.android.webview.bean.ResultWebNetworkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkNotifier {

    /**
     * A plain list with no duplicate check: a listener added twice is notified twice, and remove
     * drops only one occurrence.
     */
    private List<OnNetworkNotifyListener> mNotifyListenerList = new ArrayList<>();

    NetworkNotifier() {
    }

    void addNetworkNotifyListener(OnNetworkNotifyListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener 不能为空");
        }

        mNotifyListenerList.add(listener);
    }

    void removeNetworkNotifyListener(OnNetworkNotifyListener listener) {
        mNotifyListenerList.remove(listener);
    }

    public void notifyNetwork(ResultWebNetworkItem networkBean) {
        // Built once per notification and shared by all listeners, so a field changed by one
        // listener is seen by the listeners after it.
        Network network = new Network(networkBean);
        for (OnNetworkNotifyListener listener : mNotifyListenerList) {
            try {
                listener.onNotified(network);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnNetworkNotifyListener {
        void onNotified(Network network);
    }

    public static final class Network {
        public Request request;
        public Response response;
        public Extra extra;

        Network(ResultWebNetworkItem item) {
            request = new Request();
            if (item.request != null) {
                request.url = item.request.url;
                request.method = item.request.method;
                // The header entries are copied into a fresh map, so later changes to the item's
                // map do not alter this snapshot.
                request.header = new HashMap<>();
                if (item.request.header != null) {
                    request.header.putAll(item.request.header);
                }
                request.body = item.request.body;
            } else {
                request.url = "";
                request.method = "";
                request.header = new HashMap<>();
                request.body = "";
            }

            response = new Response();
            if (item.response != null) {
                response.statusCode = item.response.statusCode;
                response.header = new HashMap<>();
                if (item.response.header != null) {
                    response.header.putAll(item.response.header);
                }
                response.body = item.response.body;
            } else {
                // -1 marks an absent response; startDate and duration use -1 the same way when
                // extra is missing.
                response.statusCode = -1;
                response.header = new HashMap<>();
                response.body = "";
            }

            extra = new Extra();
            if (item.extra != null) {
                extra.startDate = item.extra.startDate;
                extra.duration = item.extra.duration;
                extra.error = item.extra.error;
                extra.visibleViewName = item.extra.visibleViewName;
            } else {
                extra.startDate = -1;
                extra.duration = -1;
                extra.error = "";
                extra.visibleViewName = "";
            }
        }

        public static class Request {
            public String url;
            public String method;
            public Map<String, String> header;
            public String body;
        }

        public static class Response {
            public int statusCode;
            public Map<String, String> header;
            public String body;
        }

        public static class Extra {
            public long startDate;
            public long duration;
            public String error;
            public String visibleViewName;
        }
    }

}
