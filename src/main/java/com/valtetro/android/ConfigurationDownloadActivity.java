/*
 * Acts as a gate in front of each SDK screen: it takes the requested module from the "module_type"
 * intent extra and only opens that screen once session settings and a session store exist.
 * onCreate either asks ConfigurationManager to fetch the configuration (skipping the call if a
 * fetch is already running) or goes straight to openModule. While the activity is started, a
 * DownloadResultReceiver listens for the local "configuration_manager_finish_download" broadcast;
 * it is registered in onStart and removed in onStop. openModule runs the same checks for every
 * known module and then either opens the module, asks SessionManager to download it, or shows an
 * error dialog and leaves the activity open.
 */
package com.valtetro.android;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import com.valtetro.android.config.ConfigurationException;
import com.valtetro.android.config.ConfigurationManager;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.rest.ApiManager;

/**
 * Entry screen for every SDK module: it waits for the configuration download if needed, then opens
 * the module named by the "module_type" extra and finishes itself unless a configuration error is shown.
 */
public class ConfigurationDownloadActivity extends AppCompatActivity{

    private int downloadStatus = 0;
    /**
     * Filled once in onCreate from the "module_type" extra and read by openModule. openModule
     * calls equalsIgnoreCase on it, so the launching intent must carry the extra; if it is missing
     * the value is null.
     */
    private String moduleType;

    /**
     * A single receiver instance, built with a reference to this activity, is kept for the
     * activity's lifetime. onStop must pass this same object to unregisterReceiver that onStart
     * registered, so it is created once here rather than in onStart.
     */
    private BroadcastReceiver downloadReceiver = new DownloadResultReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById below looks up cancel_btn, otherwise the
        // lookup finds no view.
        setContentView(R.layout.config_download_layout);
        moduleType = getIntent().getStringExtra("module_type");
        // The module is treated as ready only when both settings and sessionStore are present; if
        // either is null, a configuration fetch is needed first and openModule is not called here.
        if(SessionManager.getInstance(this).settings == null || SessionManager.getInstance(this).sessionStore == null){
            // The fetching flag stops a second fetch from starting while one is already in
            // progress, for example when this screen is opened twice in a row. Either way the
            // activity stays open and waits for the finish broadcast.
            if(!ConfigurationManager.getInstance(this).fetching)
                ConfigurationManager.getInstance(this).fetchConfiguration();
        }else{
            // openModule ends with finish() unless it shows the configuration error, so on this
            // path the activity usually closes during onCreate.
            // The click listener below is still attached.
            openModule();
        }

        /*
        * When user presses cancel, Activity is finished
        * */
        findViewById(R.id.cancel_btn).setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    public void onStart(){
        super.onStart();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("configuration_manager_finish_download");
        // Registration happens in onStart, after onCreate has started any fetch, and uses the
        // local broadcast manager, so only broadcasts sent inside this app process reach the
        // receiver.
        localBroadcastManager.registerReceiver(downloadReceiver,filter);
    }

    @Override
    public void onStop(){
        super.onStop();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Pairs with the registration in onStart, so a finish broadcast sent while the activity is
        // stopped is not delivered to this receiver.
        localBroadcastManager.unregisterReceiver(downloadReceiver);
    }


    /*
    * Validates the SDK setup and opens the requested module, or starts its download
    * */
    final void openModule(){
        // The match ignores case, so a "Venues_Module" extra opens the same branch as
        // "venues_module". Each branch runs the same checks in the same order and differs only in
        // the screen it opens, the name passed to startModuleDownload and the dialog listener it
        // uses.
        if(moduleType.equalsIgnoreCase("venues_module")){
            // Taken before the try block so the catch clause can pass the same SessionManager to
            // the dialog listener.
            SessionManager sessionManager = SessionManager.getInstance(this);
            try{
                // Both API objects from ApiManager must be non-null; a null from either throws
                // ConfigurationException, which lands in the catch below.
                if(ApiManager.getVenueApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ApiManager.getUserApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                // The API token is rejected when it is null or has length 0; a token of any other
                // length passes this check.
                if(ConfigurationManager.getInstance(this).apiToken == null || ConfigurationManager.getInstance(this).apiToken.length() == 0)
                    throw new ConfigurationException("No API Token was defined. Initialize Appetize Configuration with valid API Token  to make use of Appetize SDK Library.");
                // The boolean from applyPending picks the path: true leads to the settings checks
                // and opening the module, false leads to a module download instead, and in that
                // case the settings are not checked.
                if(ConfigurationManager.getInstance(this).applyPending()){
                    if(SessionManager.getInstance(this).settings == null)
                        throw new ConfigurationException("No Appetize Configuration was initialized. Initialize Appetize Configuration to make use of Appetize SDK Library.");
                    // Only a negative timestamp is rejected; 0 and any positive value pass. For
                    // example, a value of -1 throws, while 0 continues to the source check.
                    if(SessionManager.getInstance(this).settings.timestamp < 0)
                        throw new ConfigurationException("No venue identifier was defined. Initialize Appetize Configuration with valid venue identifier to make use of Appetize SDK Library.");
                    // sourceJSONParameter must be non-null and non-empty; a null value is tested
                    // first so that length() is never called on null.
                    if(SessionManager.getInstance(this).settings.sourceJSONParameter == null || SessionManager.getInstance(this).settings.sourceJSONParameter.length() == 0 )
                        throw new ConfigurationException("No source parameter was defined. Initialize Appetize Configuration with valid source parameter to make use of Appetize SDK Library.");
                    // Unlike the other branches, the venues module is not opened with
                    // startActivity; control goes to a VenueRouteTask built with the session
                    // manager and this activity.
                    new VenueRouteTask(sessionManager,this).execute();
                }else{
                    // The name passed here matches the moduleType value that selected this branch.
                    SessionManager.startModuleDownload(this, "venues_module");
                }
            }catch(ConfigurationException e){
                // Every failed check in this branch ends up here with the same generic message, so
                // the specific exception text is not shown to the user.
                DialogHelper.showOkDialog(this, "Misconfigured settings on server. Please try again later.",new QuaternaryDialogClickListener(sessionManager));
                // Returning here skips the finish() at the end of the method, so the activity
                // stays open behind the dialog.
                return;
            }
        }else if(moduleType.equalsIgnoreCase("events_module")){
            // Same order of checks as the venues branch: API objects, token, applyPending, then
            // the settings fields.
            SessionManager sessionManager = SessionManager.getInstance(this);
            try{
                if(ApiManager.getVenueApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ApiManager.getUserApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ConfigurationManager.getInstance(this).apiToken == null || ConfigurationManager.getInstance(this).apiToken.length() == 0)
                    throw new ConfigurationException("No API Token was defined. Initialize Appetize Configuration with valid API Token  to make use of Appetize SDK Library.");
                if(ConfigurationManager.getInstance(this).applyPending()){
                    if(SessionManager.getInstance(this).settings == null)
                        throw new ConfigurationException("No Appetize Configuration was initialized. Initialize Appetize Configuration to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.timestamp < 0)
                        throw new ConfigurationException("No venue identifier was defined. Initialize Appetize Configuration with valid venue identifier to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.sourceJSONParameter == null || SessionManager.getInstance(this).settings.sourceJSONParameter.length() == 0 )
                        throw new ConfigurationException("No source parameter was defined. Initialize Appetize Configuration with valid source parameter to make use of Appetize SDK Library.");
                    // This branch opens EventsActivity directly once every check has passed.
                    startActivity(new Intent(this, EventsActivity.class));
                }else{
                    SessionManager.startModuleDownload(this, "events_module");
                }
            }catch(ConfigurationException e){
                // This branch attaches a TertiaryDialogCancelListener, where the other branches
                // use click listener classes.
                DialogHelper.showOkDialog(this,"Misconfigured settings on server. Please try again later.",new TertiaryDialogCancelListener(sessionManager));
                return;
            }
        }else if(moduleType.equalsIgnoreCase("account_info_module")){
            // Runs the same checks as the branches above, with AccountInfoActivity as the target
            // screen.
            SessionManager sessionManager = SessionManager.getInstance(this);
            try{
                if(ApiManager.getVenueApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ApiManager.getUserApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ConfigurationManager.getInstance(this).apiToken == null || ConfigurationManager.getInstance(this).apiToken.length() == 0)
                    throw new ConfigurationException("No API Token was defined. Initialize Appetize Configuration with valid API Token  to make use of Appetize SDK Library.");
                if(ConfigurationManager.getInstance(this).applyPending()){
                    if(SessionManager.getInstance(this).settings == null)
                        throw new ConfigurationException("No Appetize Configuration was initialized. Initialize Appetize Configuration to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.timestamp < 0)
                        throw new ConfigurationException("No venue identifier was defined. Initialize Appetize Configuration with valid venue identifier to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.sourceJSONParameter == null || SessionManager.getInstance(this).settings.sourceJSONParameter.length() == 0 )
                        throw new ConfigurationException("No source parameter was defined. Initialize Appetize Configuration with valid source parameter to make use of Appetize SDK Library.");
                    // This call only starts the screen; this activity is then closed by the
                    // finish() call at the end of the method.
                    startActivity(new Intent(this, AccountInfoActivity.class));
                }else{
                    SessionManager.startModuleDownload(this, "account_info_module");
                }
            }catch(ConfigurationException e){
                // The listener class here is SenaryDialogClickListener, and it receives the
                // session manager taken before the try block.
                DialogHelper.showOkDialog(this,"Misconfigured settings on server. Please try again later.",new SenaryDialogClickListener(sessionManager));
                return;
            }
        }else if(moduleType.equalsIgnoreCase("login_module")){
            // Runs the same checks as the branches above, with LoginActivity as the target screen.
            SessionManager sessionManager = SessionManager.getInstance(this);
            try{
                if(ApiManager.getVenueApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ApiManager.getUserApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ConfigurationManager.getInstance(this).apiToken == null || ConfigurationManager.getInstance(this).apiToken.length() == 0)
                    throw new ConfigurationException("No API Token was defined. Initialize Appetize Configuration with valid API Token  to make use of Appetize SDK Library.");
                if(ConfigurationManager.getInstance(this).applyPending()){
                    if(SessionManager.getInstance(this).settings == null)
                        throw new ConfigurationException("No Appetize Configuration was initialized. Initialize Appetize Configuration to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.timestamp < 0)
                        throw new ConfigurationException("No venue identifier was defined. Initialize Appetize Configuration with valid venue identifier to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.sourceJSONParameter == null || SessionManager.getInstance(this).settings.sourceJSONParameter.length() == 0 )
                        throw new ConfigurationException("No source parameter was defined. Initialize Appetize Configuration with valid source parameter to make use of Appetize SDK Library.");
                    startActivity(new Intent(this,LoginActivity.class));
                }else{
                    // Reached only when applyPending returns false; the settings checks are
                    // skipped on this path.
                    SessionManager.startModuleDownload(this, "login_module");
                }
            }catch(ConfigurationException e){
                // Returning after the dialog keeps the activity alive so the dialog has a window
                // to stay attached to.
                DialogHelper.showOkDialog(this,"Misconfigured settings on server. Please try again later.",new PrimaryDialogClickListener(sessionManager));
                return;
            }
        }else if(moduleType.equalsIgnoreCase("signup_module")){
            // Runs the same checks as the branches above, with SignupActivity as the target
            // screen.
            SessionManager sessionManager = SessionManager.getInstance(this);
            try{
                if(ApiManager.getVenueApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ApiManager.getUserApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ConfigurationManager.getInstance(this).apiToken == null || ConfigurationManager.getInstance(this).apiToken.length() == 0)
                    throw new ConfigurationException("No API Token was defined. Initialize Appetize Configuration with valid API Token  to make use of Appetize SDK Library.");
                if(ConfigurationManager.getInstance(this).applyPending()){
                    if(SessionManager.getInstance(this).settings == null)
                        throw new ConfigurationException("No Appetize Configuration was initialized. Initialize Appetize Configuration to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.timestamp < 0)
                        throw new ConfigurationException("No venue identifier was defined. Initialize Appetize Configuration with valid venue identifier to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.sourceJSONParameter == null || SessionManager.getInstance(this).settings.sourceJSONParameter.length() == 0 )
                        throw new ConfigurationException("No source parameter was defined. Initialize Appetize Configuration with valid source parameter to make use of Appetize SDK Library.");
                    startActivity(new Intent(this,SignupActivity.class));
                }else{
                    SessionManager.startModuleDownload(this, "signup_module");
                }
            }catch(ConfigurationException e){
                // Failures in the signup checks use SecondaryDialogClickListener with the same
                // message as the other branches.
                DialogHelper.showOkDialog(this,"Misconfigured settings on server. Please try again later.",new SecondaryDialogClickListener(sessionManager));
                return;
            }
        }else if(moduleType.equalsIgnoreCase("payment_profile_module")){
            // Runs the same checks as the branches above, with PaymentProfileActivity as the
            // target screen.
            SessionManager sessionManager = SessionManager.getInstance(this);
            try{
                if(ApiManager.getVenueApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ApiManager.getUserApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ConfigurationManager.getInstance(this).apiToken == null || ConfigurationManager.getInstance(this).apiToken.length() == 0)
                    throw new ConfigurationException("No API Token was defined. Initialize Appetize Configuration with valid API Token  to make use of Appetize SDK Library.");
                if(ConfigurationManager.getInstance(this).applyPending()){
                    if(SessionManager.getInstance(this).settings == null)
                        throw new ConfigurationException("No Appetize Configuration was initialized. Initialize Appetize Configuration to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.timestamp < 0)
                        throw new ConfigurationException("No venue identifier was defined. Initialize Appetize Configuration with valid venue identifier to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.sourceJSONParameter == null || SessionManager.getInstance(this).settings.sourceJSONParameter.length() == 0 )
                        throw new ConfigurationException("No source parameter was defined. Initialize Appetize Configuration with valid source parameter to make use of Appetize SDK Library.");
                    startActivity(new Intent(this,PaymentProfileActivity.class));
                }else{
                    SessionManager.startModuleDownload(this, "payment_profile_module");
                }
            }catch(ConfigurationException e){
                // The payment profile branch passes its session manager to
                // TertiaryDialogClickListener.
                DialogHelper.showOkDialog(this,"Misconfigured settings on server. Please try again later.",new TertiaryDialogClickListener(sessionManager));
                return;
            }
        }else if(moduleType.equalsIgnoreCase("recent_orders_module")){
            // Runs the same checks as the branches above, with RecentOrdersActivity as the target
            // screen. This is the last recognised value; any other moduleType skips every branch.
            SessionManager sessionManager = SessionManager.getInstance(this);
            try{
                if(ApiManager.getVenueApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ApiManager.getUserApi(this) == null)
                    throw new ConfigurationException("You haven't called initAppetize(Context context,String apiToken, boolean usingStageServer) method. You have to call it before using Appetize SDK. ");
                if(ConfigurationManager.getInstance(this).apiToken == null || ConfigurationManager.getInstance(this).apiToken.length() == 0)
                    throw new ConfigurationException("No API Token was defined. Initialize Appetize Configuration with valid API Token  to make use of Appetize SDK Library.");
                if(ConfigurationManager.getInstance(this).applyPending()){
                    if(SessionManager.getInstance(this).settings == null)
                        throw new ConfigurationException("No Appetize Configuration was initialized. Initialize Appetize Configuration to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.timestamp < 0)
                        throw new ConfigurationException("No venue identifier was defined. Initialize Appetize Configuration with valid venue identifier to make use of Appetize SDK Library.");
                    if(SessionManager.getInstance(this).settings.sourceJSONParameter == null || SessionManager.getInstance(this).settings.sourceJSONParameter.length() == 0 )
                        throw new ConfigurationException("No source parameter was defined. Initialize Appetize Configuration with valid source parameter to make use of Appetize SDK Library.");
                    startActivity(new Intent(this, RecentOrdersActivity.class));
                }else{
                    SessionManager.startModuleDownload(this, "recent_orders_module");
                }
            }catch(ConfigurationException e){
                // Failures here use QuinaryDialogClickListener and return before the finish()
                // below.
                DialogHelper.showOkDialog(this,"Misconfigured settings on server. Please try again later.",new QuinaryDialogClickListener(sessionManager));
                return;
            }
        }
        // Runs after starting a module, after starting a download, and when moduleType matched
        // nothing. The error dialog path returns early so the dialog stays attached.
        finish();
    }

}
