/*
 * Turns the bridge name that an H5 page sends into a fresh native bridge object through one string
 * switch. Each call builds a new instance, so no bridge state is shared between two calls through
 * this factory. Most keys come from the private constants below; a few are string literals, and
 * one comes from WebImageCaptureBridge itself. Names that match no case give null, so the caller
 * has to check the result before triggering anything. Matching is exact and case-sensitive, so the
 * strings here are the names the H5 side has to send.
 */
package com.lanvitor.android.jarvis.webview.bridge.factory;

import com.lanvitor.android.jarvis.webview.bridge.Bridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.BrowsePicBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.CapturePicBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.CutImageBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.image.WebImageCaptureBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.module.ModuleHandlerBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.network.WebNetworkNotifyBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.AlertBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.ChangeOrientationBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.DownLoadH5Bridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.GPSBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.JockeyExistBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.JockeyVersionBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.MapBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.SetWebViewTagBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.other.StackManager;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.share.H5ShareBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.share.H5SingleShareBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.ChangeTitleBarStyleBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.ChangeWebViewTitleBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.ControlWebVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.DeleteTitleButtonBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.H5MoreBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetCloseBarBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetLeftBarBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetRefreshBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetRightBarBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetRightSubBarBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.SetWebViewTitleBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.ui.UpdateTitleButtonBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.user.UserBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.GetWebVCDataBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.JarvisWebviewCallbackBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.OpenVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.PopAndPushVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.PushWebVCBridge;
import com.lanvitor.android.jarvis.webview.bridge.h5bridge.vc.TriggleWebVCCallbackBridge;

/**
 * Default Js bridge factory
 */
public final class H5BridgeFactory implements BridgeFactory {

    /**
     * The constant values are the exact names an H5 page must send, and their casing differs
     * between keys, for example "SetLeftBar" next to "deleteButton".
     */
    private static final String CHANGE_WEBVIEW_TITLE_BRIDGE = "ChangeWebViewTitle";
    private static final String SET_LEFT_BAR_BRIDGE = "SetLeftBar";
    private static final String SET_CLOSE_BAR_BRIDGE = "SetCloseBar";
    private static final String SET_RIGHT_BAR_BRIDGE = "SetRightBar";
    private static final String SET_RIGHT_SUB_BAR_BRIDGE = "SetRightSubBar";
    private static final String CUT_IMAGE_BRIDGE = "CutImageBridge";
    private static final String CAPTURE_PIC_BRIDGE = "CapturePicBridge";
    private static final String BROWSE_PIC_BRIDGE = "BrowsePicBridge";
    private static final String USER_BRIDGE = "UserBridge";
    private static final String JOCKEY_VERSION_BRIDGE = "JockeyVersionBridge";
    private static final String JOCKEY_EXIST_BRIDGE = "JockeyExistBridge";
    /**
     * The key "DownLoadH5Handler" is not the class name; it maps to DownLoadH5Bridge, so renaming
     * the class does not change what H5 sends.
     */
    private static final String DOWNLOAD_H5_HANDLER = "DownLoadH5Handler";
    private static final String H5_MORE_BRIDGE = "H5MoreBridge";
    private static final String H5_SINGLE_SHARE_BRIDGE = "H5SingleShareBridge";
    private static final String GPS_BRIDGE = "GPSBridge";
    private static final String MAP_BRIDGE = "MapBridge";
    private static final String H5_SHARE_BRIDGE = "H5ShareBridge";
    /**
     * These two lowercase keys map to DeleteTitleButtonBridge and UpdateTitleButtonBridge, whose
     * class names differ from the keys.
     */
    private static final String DELETE_BUTTON = "deleteButton";
    private static final String UPDATE_BUTTON = "updateButton";
    private static final String GET_WEB_VC_DATA_BRIDGE = "GetWebVCDataBridge";
    private static final String OPEN_VC_BRIDGE = "OpenVCBridge";
    /**
     * The value "TriggleWebVCCallbackBridge" must stay spelled as it is, because an H5 page
     * sending that string would get null after any change here.
     */
    private static final String TRIGGERLE_WEB_VC_CALLBACK_BRIDGE = "TriggleWebVCCallbackBridge";
    private static final String POP_AND_PUSH_VC_BRIDGE = "PopAndPushVCBridge";
    private static final String ALERT_BRIDGE = "AlertBridge";
    private static final String STACK_MANAGER = "StackManager";
    /**
     * These keys start lowercase ("moduleHandler", "changeOrientation", "changeTitleBarStyle"),
     * unlike most others, and a capitalised variant sent by H5 would not match.
     */
    private static final String MODULE_HANDLER = "moduleHandler";
    private static final String CHANGE_ORIENTATION_BRIDGE = "changeOrientation";
    private static final String CHANGE_TITLE_BAR_STYLE = "changeTitleBarStyle";
    private static final String SET_WEBVIEW_TITLE_BRIDGE = "SetWebViewTitle";
    /**
     * "SetWebViewRefreshEnable" is answered by SetRefreshBridge, so the key and the class name
     * differ.
     */
    private static final String SET_WEBVIEW_REFRESH_ENABLE_BRIDGE = "SetWebViewRefreshEnable";
    private static final String PUSH_WEB_VC_BRIDGE = "PushWebVCBridge";
    private static final String SET_WEBVIEW_TAG = "SetWebViewTagBridge";

    /**
     * Returns a new bridge for a known name and null for an unknown name; a null bridgeName throws
     * NullPointerException, because a Java string switch dereferences its argument.
     */
    @Override
    public Bridge createBridge(String bridgeName) {
        // Stays null when no case matches, and that null is what the method returns for an unknown
        // name.
        Bridge bridge = null;

        // Each case label must be a compile-time constant, and two labels with equal text fail
        // compilation, so a new key that duplicates an existing name is caught at build time.
        switch (bridgeName) {
            case SET_WEBVIEW_TITLE_BRIDGE:
                bridge = new SetWebViewTitleBridge();
                break;
            case CHANGE_WEBVIEW_TITLE_BRIDGE:
                bridge = new ChangeWebViewTitleBridge();
                break;
            case SET_LEFT_BAR_BRIDGE:
                bridge = new SetLeftBarBridge();
                break;
            case SET_CLOSE_BAR_BRIDGE:
                bridge = new SetCloseBarBridge();
                break;
            case SET_RIGHT_BAR_BRIDGE:
                bridge = new SetRightBarBridge();
                break;
            case SET_RIGHT_SUB_BAR_BRIDGE:
                bridge = new SetRightSubBarBridge();
                break;
            case CUT_IMAGE_BRIDGE:
                bridge = new CutImageBridge();
                break;
            case CAPTURE_PIC_BRIDGE:
                bridge = new CapturePicBridge();
                break;
            case BROWSE_PIC_BRIDGE:
                bridge = new BrowsePicBridge();
                break;
            case JOCKEY_VERSION_BRIDGE:
                bridge = new JockeyVersionBridge();
                break;
            case JOCKEY_EXIST_BRIDGE:
                bridge = new JockeyExistBridge();
                break;
            case USER_BRIDGE:
                bridge = new UserBridge();
                break;
            case H5_SINGLE_SHARE_BRIDGE:
                bridge = new H5SingleShareBridge();
                break;
            case DOWNLOAD_H5_HANDLER:
                bridge = new DownLoadH5Bridge();
                break;
            case H5_MORE_BRIDGE:
                bridge = new H5MoreBridge();
                break;
            case GPS_BRIDGE:
                bridge = new GPSBridge();
                break;
            case MAP_BRIDGE:
                bridge = new MapBridge();
                break;
            case H5_SHARE_BRIDGE:
                bridge = new H5ShareBridge();
                break;
            case DELETE_BUTTON:
                bridge = new DeleteTitleButtonBridge();
                break;
            case UPDATE_BUTTON:
                bridge = new UpdateTitleButtonBridge();
                break;
            // This name is a literal with no constant, and it equals the class's simple name.
            case "JarvisWebviewCallbackBridge":
                bridge = new JarvisWebviewCallbackBridge();
                break;
            case GET_WEB_VC_DATA_BRIDGE:
                bridge = new GetWebVCDataBridge();
                break;
            case OPEN_VC_BRIDGE:
                bridge = new OpenVCBridge();
                break;
            case TRIGGERLE_WEB_VC_CALLBACK_BRIDGE:
                bridge = new TriggleWebVCCallbackBridge();
                break;
            case POP_AND_PUSH_VC_BRIDGE:
                bridge = new PopAndPushVCBridge();
                break;
            case ALERT_BRIDGE:
                bridge = new AlertBridge();
                break;
            case STACK_MANAGER:
                bridge = new StackManager();
                break;
            case MODULE_HANDLER:
                bridge = new ModuleHandlerBridge();
                break;
            case CHANGE_ORIENTATION_BRIDGE:
                bridge = new ChangeOrientationBridge();
                break;
            case CHANGE_TITLE_BAR_STYLE:
                bridge = new ChangeTitleBarStyleBridge();
                break;
            // This one is also a literal key that matches its class's simple name.
            case "ControlWebVCBridge":
                bridge = new ControlWebVCBridge();
                break;
            case SET_WEBVIEW_REFRESH_ENABLE_BRIDGE:
                bridge = new SetRefreshBridge();
                break;
            case SET_WEBVIEW_TAG:
                bridge = new SetWebViewTagBridge();
                break;
            // The key is the bridge's own public constant "SCCWebImageCapture", so it stays equal
            // to what WebImageCaptureBridge.nameOfBridge returns, and changing it there changes it
            // here too.
            case WebImageCaptureBridge.BRIDGE_SCCWebImageCapture:
                bridge = new WebImageCaptureBridge();
                break;
            // This literal key has no "Bridge" suffix, unlike the class WebNetworkNotifyBridge it
            // creates.
            case "WebNetworkNotify":
                bridge = new WebNetworkNotifyBridge();
                break;
            case PUSH_WEB_VC_BRIDGE:
                bridge = new PushWebVCBridge();
                break;
            // Unknown names fall through with bridge still null, and no exception is raised.
            default:
                break;
        }

        return bridge;
    }

}
