/*
 * Connects this device to a venue server over a TCP socket and turns the server's text messages
 * into app state, screen updates and events. Socket callbacks arrive in messageReceived, which
 * splits each message on "~" and picks a handler by its first field; the handlers write shared
 * AppVariable and SmartplayCommons state, call IUICallbacks screens and post EventBus events.
 * Messages that match no command go through ClientHandler to updateRxMsg, which runs the pairing
 * handshake: a passkey prompt opens a PIN dialog, and the dialog sends a "pair^…" line back over
 * the same socket. The class also sends Volley form POSTs, and it parses box-settings replies into
 * feature flags that later go to a launched module app as intent extras. The context given to the
 * constructor must be a Startup activity, because it is cast to Startup for dialogs and UI-thread
 * work.
 */
package com.veldelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.veldelor.Activities.MediaManager;
import com.veldelor.Activities.SplashScreen;
import com.veldelor.Activities.Startup;
import com.veldelor.BackupManager.BackupProgressEvent;
import com.veldelor.LinkedBingo.PopupManager.PopupManager;
import com.veldelor.Model.DownloadProgressEvent;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.Callbacks.IUICallbacks;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.Smartplay.SmartplayCommons;
import com.veldelor.Smartplay.View.SmartplayActivity;
import com.veldelor.SyncManager.SyncingProgressEvent;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.Utils.PairingHandler;
import com.veldelor.Utils.SharedPrefencesManager;
import com.veldelor.karaokequeue.view.KaraokeScreen;
import com.veldelor.karaokequeue.view.MusicQueueScreen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cydafen.SocketMessaging.TCP.SocketClientOnTCP;
import cydafen.SocketMessaging.TCP.callbacks.ITCPClientCallbacks;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives both socket lifecycle and message callbacks and Volley string-request results, so one
 * instance carries a connection's pairing state and its settings replies.
 */
public class TCPClient implements ITCPClientCallbacks,IRequestStringCallback{
	/**
	 * Cast to Startup in several places (handler, dialog building, runOnUiThread, isFinishing), so
	 * any other context type makes those steps throw into their catch blocks.
	 */
	Context _context;
	/**
	 * Created in the constructor with Handler's default constructor, so its messages are handled
	 * on the looper of the thread that built this client.
	 */
	ClientHandler handler;;
	/**
	 * A new builder is made for each passkey prompt in updateRxMsg before
	 * createDisplayPasskeyOrPinDialog reads it.
	 */
	private AlertDialog.Builder mBuilder;
	/**
	 * Holds the dialog returned for the latest passkey prompt so it can be made non-cancelable
	 * after creation.
	 */
	private AlertDialog mDialog;
	//reset to 0 when a heartbeat ack is received from the server
	int heartbeat = 0;
	/**
	 * The pairing dialog that is currently shown; the Pair and Cancel paths cancel it, and it is
	 * reset to null before each new prompt.
	 */
	AlertDialog dialog = null;
	/**
	 * Set to 1 by the pending-request branch and never cleared in this class, so the "first single
	 * pending request" reset of hidePendingMusicNoti fires at most once per instance.
	 */
	int pendingRequestFlagSet=0;
	
	/**
	 * Order matters: the handler must exist before sendState posts to it, and both the handler and
	 * the keyboard step assume Startup contexts; any failure is only logged.
	 */
	public TCPClient(Context context) {
		try {
			_context = context;		
			handler = new ClientHandler((Startup)_context);
			sendState("connecting...");
			// hideSoftInputFromWindow needs a window token, which is taken from the focused view,
			// so the keyboard is hidden only when something has focus.
			InputMethodManager imm = (InputMethodManager)((Startup)Startup._mcontext).getSystemService(Context.INPUT_METHOD_SERVICE);
			if(((Startup)Startup._mcontext).getCurrentFocus()!=null){
				imm.hideSoftInputFromWindow(((Startup)Startup._mcontext).getCurrentFocus().getApplicationWindowToken(), 0);
			}
			
			} catch (Exception e) {
				e.printStackTrace();
				LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
						AppVariable.getInstance()._context);
		}
	}
	
	//for sending post request
		@Override
		public void PostRequest(final String url, final Enums.RequestType requestType, final HashMap<String, String> params) {
			try {
			    StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
			            new Response.Listener<String>() {
			                @Override
			                public void onResponse(String response) {
			                    // Volley delivers this on the main thread, so success may touch
			                    // shared state without extra posting.
			                    success(response, requestType);			                   
			                }
			            },
			            new Response.ErrorListener() {
			                @Override
			                public void onErrorResponse(VolleyError error) {
			                	error(error, requestType);
			                }
			            }) {
			        @Override
			        public String getBodyContentType() {
			            // Must match getParams: Volley encodes the map returned there as a
			            // URL-encoded form body.
			            return "application/x-www-form-urlencoded";
			        }

			        @Override
			        protected Map<String, String> getParams() {
			            // The caller's map is sent as-is; with a null or empty map Volley sends no
			            // body.
			            return params;
			        }

			        @Override
			        protected Response<String> parseNetworkResponse(NetworkResponse response) {
			            // Uses Volley's default decoding of the body by the charset in the
			            // response headers.
			            return super.parseNetworkResponse(response);
			        }
			    };
			    // Caching is off so each call reaches the server and never returns a stored reply.
			    stringRequest.setShouldCache(false);
			    // The request queue is obtained through Dashboard's static context rather than
			    // _context.
			    VolleySingleton.getInstance(Dashboard._mContext).addToRequestQueue(stringRequest);
			} catch (Exception e) {
				LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
						AppVariable.getInstance()._context);
			}
			
		}
	
	/**
	 * Wraps the state text in an UPDATE_STATE message; handleMessage takes no action for that
	 * code.
	 */
	public void sendState(String state) {
		try {
			handler.sendMessage(Message.obtain(handler, ClientHandler.UPDATE_STATE, state));
		} catch (Exception e) {
			LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
					AppVariable.getInstance()._context);
			e.printStackTrace();
		}
	 }

	/**
	 * Checks the message for known substrings in a fixed order after lower-casing it, and the
	 * first match returns; for example "passkeywrong" contains "passkey", so it shows the
	 * wrong-PIN toast, stops the pair timeout and then still opens a fresh PIN dialog.
	 */
	private void updateRxMsg(String rxMsg){	
		try {
			 if(rxMsg.toLowerCase().contains("passkey")){
				 // A whole-message match, so only a bare "passkeywrong" shows the toast; longer
				 // texts that merely contain "passkey" go straight to the dialog.
				 if(rxMsg.toLowerCase().equalsIgnoreCase("passkeywrong")){
					 Toast.makeText(_context, "Couldn't connect because of an incorrect PIN or passkey.", Toast.LENGTH_SHORT).show();
					 PairingHandler.getInstance().stopPairTimeout();
				 }				 
				 	// A fresh builder keeps the title, view and buttons of an earlier prompt from
				 	// carrying over, and clearing dialog drops the reference to the previous one.
				 	mBuilder = new AlertDialog.Builder(_context);
					dialog = null;
					((Startup) _context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								mDialog = createDisplayPasskeyOrPinDialog();
								mDialog.setCanceledOnTouchOutside(false);
								mDialog.setCancelable(false);
								((Startup) _context).dismissDialogs();
							} catch (Exception e) {
								LogMaintain.getInstance().manageLog(AppVariable
										.getInstance().errorString(e),
										AppVariable.getInstance()._context);								
							}							
						}
					});	 				 
				return;				
			 	}
		// messageReceived passes devicepaired messages through without its special checks, so they
		// arrive here by way of the handler.
		if(rxMsg.toLowerCase().contains("devicepaired")){
				try{
					// The system id is stored only when none is saved yet, so the first paired
					// system stays recorded across later pairings.
					if(SharedPrefencesManager.getInstance(AppVariable.getInstance()._currentActivityContext).getPairedSystemId().isEmpty()){
						SharedPrefencesManager.getInstance(AppVariable.getInstance()._currentActivityContext).savePairedSystenId(Startup.currentSystemIdForPairing);
					}			
				}catch(Exception ex){
					LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex),
							AppVariable.getInstance()._context);
				}				
				// Pairing success sets pauseUDPSocket and clientconnected together, before and
				// after the "connected" state is posted.
				AppVariable.getInstance().pauseUDPSocket=true;
				sendState("connected");
				Log.wtf("jdoetest", "recieved devicepaired from server ");								
				Log.wtf("Auth OK", "connected &  AppVariable.getInstance().pauseUDPSocket = "+ AppVariable.getInstance().pauseUDPSocket);
				AppVariable.getInstance().clientconnected = true;

					return;
				 }
				 
				// Moves the Startup screen on to loading its data once the server reports its web
				// server is up.
				if(rxMsg.toLowerCase().contains("webserverstarted")){
					//pause the UDP socket once the web server started ACK arrives
					Log.wtf("ServerStarted", "connected &  AppVariable.getInstance().pauseUDPSocket = "+ AppVariable.getInstance().pauseUDPSocket);					
					AppVariable.getInstance().pauseUDPSocket=true;
					sendState("Getting Data");	
					((Startup)_context).PrepareResources();
					return;
				 }
				// Unregistered-device and too-many-devices replies clear pauseUDPSocket, undoing
				// the pause that the passkey prompt sets.
				if(rxMsg.toLowerCase().contains("unknowntab")){
					Log.wtf("ServerStarted", "unknowntab &  AppVariable.getInstance().pauseUDPSocket = "+ AppVariable.getInstance().pauseUDPSocket);
					Toast.makeText(_context, "Couldn't connect, as this device is not registered with this venue.", Toast.LENGTH_LONG).show();
					 AppVariable.getInstance().pauseUDPSocket=false;
					 return;
				 }
				if(rxMsg.toLowerCase().contains("toomuchtab")){
					Log.wtf("ServerStarted", "toomuchtab &  AppVariable.getInstance().pauseUDPSocket = "+ AppVariable.getInstance().pauseUDPSocket);
					Toast.makeText(_context, "Some other device is already connected to the venue. Disconnect the previous device and try again.", Toast.LENGTH_LONG).show();
					 AppVariable.getInstance().pauseUDPSocket=false;
					 return;
				 }
				// alreadypaired and pendingrequest end handling here with no state change.
				if(rxMsg.toLowerCase().contains("toomuchtab") || rxMsg.toLowerCase().contains("alreadypaired")){					
					 return;
				 }
				if(rxMsg.toLowerCase().contains("pendingrequest")){
					 return;
				 }
			} catch (Exception e) {
				LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
						AppVariable.getInstance()._context);
				e.printStackTrace();
			}

	 }

	@Override
	public void connectedToServer() {
		 try {
		 AppVariable.getInstance().clientconnected = true;
		 } catch (Exception e) {
				e.printStackTrace();
				LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
						AppVariable.getInstance()._context);
			}
		 
		 Log.wtf("Connected to server", " Connected to server  clientconnected : "
					+ String.valueOf(AppVariable.getInstance().clientconnected) + "  pauseUDPSocket "
					+ String.valueOf(AppVariable.getInstance().pauseUDPSocket));
		 
	}

	@Override
	public void disconnectedFromServer() {
		 try{
			 AppVariable.getInstance().clientconnected = false;
			 AppVariable.getInstance().pauseUDPSocket = false;
		 }catch(Exception e){
			 e.printStackTrace();
				LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
						AppVariable.getInstance()._context);
		 }				
		//return to the splash screen unless a child app is running or the app is closing
			try{
				// While a launched module app is running the disconnect leaves the current screens
				// in place.
				if(!AppVariable.getInstance().childapprunning){
				
				 if((!AppVariable.getInstance().clientconnected) && (!Dashboard.isClosingApp)){
					 // Prefers the Startup context, then Dashboard's; in each case the socket is
					 // closed before SplashScreen starts with NEW_TASK|CLEAR_TASK, which empties
					 // the existing task's back stack.
					 if(Startup._mcontext != null){
						 Intent intent = new Intent(Startup._mcontext, SplashScreen.class);
						 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
						 SocketClientOnTCP.getInstance().disconnectFromServer();
						 Startup._mcontext.startActivity(intent);
					 }
					 else if(Dashboard._mContext != null){
						 Intent intent = new Intent(Dashboard._mContext, SplashScreen.class);
						 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						 SocketClientOnTCP.getInstance().disconnectFromServer();
						 Dashboard._mContext.startActivity(intent);
					 }else{
							// With neither context available the socket is only closed.
							SocketClientOnTCP.getInstance().disconnectFromServer();	
						}
				 }	
				}				
				} catch (Exception e) {
					LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
							AppVariable.getInstance()._context);
				}					
		Log.wtf("Disconnected to server", " Disconnected to server  clientconnected : "
				+ String.valueOf(AppVariable.getInstance().clientconnected) + "  pauseUDPSocket "
				+ String.valueOf(AppVariable.getInstance().pauseUDPSocket));
	}

	@Override
	public void messageReceived(String msg) {
		String v = msg;
		String[] splittedMsg = null;
		try {			
			if (v != null) {
				Log.wtf("clientmessages = ", v);
				// A whole-message, case-insensitive match, so an ack with any added text goes
				// through the full dispatch.
				if (v.equalsIgnoreCase("hbtAck")) {
							heartbeat = 0;
							Log.wtf("clientmessage = ", v
									+ "  heartbeat = " + heartbeat);
				}else{
							// These substring checks do not return, so a corelaunched line is also
							// split and, matching no command, forwarded to the handler afterwards.
							if (!v.toLowerCase().contains("devicepaired") && !v.toLowerCase().contains("moduleid")) {
							if (v.toLowerCase().contains("apperror")) {

								// The opening-app dialog is dismissed only while Dashboard exists
								// and is not finishing.
								if (Dashboard._mContext != null && !((Dashboard) Dashboard._mContext).isFinishing()) {
									if (((Dashboard) Dashboard._mContext).dialogOpeningApp != null) {
										((Dashboard) Dashboard._mContext).dialogOpeningApp.dismiss();
									}
								}
							}else if (v.toLowerCase().contains("corelaunched")) {
								Log.wtf("#recieved","recieved that corelaunched");
												try {
													// Expects "corelaunched~<module>~<region>", e.g.
													// "corelaunched~ModA~R1" gives module "ModA" and
													// region "R1"; a shorter line throws into the catch
													// below.
													String[]  coreAppRegionInfoArray = v.split("~");
													String moduleName = coreAppRegionInfoArray[1];
													String productRegion = coreAppRegionInfoArray[2];

													// If no module has this name the next line throws
													// and nothing is launched.
													MTModule mtModule = AppVariable.getInstance().getMTModulefromName(moduleName);
												
														String packagename = mtModule.getNamespace();
														// Launches only an installed package with a launch
														// intent, passing the server IP, the module's TCP
														// and web ports, the region and the current feature
														// flags as extras.
														if(isPackageExisted(packagename)){
														PackageManager pm = ((Activity) AppVariable.getInstance()._currentActivityContext).getPackageManager();													
														Intent launch = pm.getLaunchIntentForPackage(packagename);
														if (launch != null) {
															launch.putExtra("launch", "rennorex");
															launch.putExtra("MTcoreIp", AppVariable.getInstance().serverip);
															launch.putExtra("coreapptcpport",mtModule.getTcpserverport());
															launch.putExtra("coreappwebserverport",mtModule.getWebserverport());
															launch.putExtra("UseIPC",AppVariable.getInstance().UseIPC);
															launch.putExtra("productregion", productRegion);
															launch.putExtra("IsVideoEnabled", AppVariable.getInstance().IsVideoEnabled);
															launch.putExtra("IsKaraokeEnabled", AppVariable.getInstance().IsKaraokeEnabled);
															launch.putExtra("IsExplicitContentAllowed",AppVariable.getInstance().IsExplicitContentAllowedLocal);															
															Log.wtf("core launched", "launch  = core launched: " + packagename+ ": " + AppVariable.getInstance().serverip+ "port = " + mtModule.getTcpserverport()+ "webport = " + mtModule.getWebserverport());
															launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
															((Activity) AppVariable.getInstance()._currentActivityContext).startActivity(launch);															
															// Set only after startActivity returns, and this
															// flag is what stops disconnectedFromServer from
															// sending the user back to SplashScreen.
															AppVariable.getInstance().childapprunning = true;
															}
														}else{
															// When the module package is missing, the
															// opening-app dialog is dismissed.
															Log.wtf("BingoUIAPP", "notExists");
															if (((Dashboard) Dashboard._mContext).dialogOpeningApp != null) {
																((Dashboard) Dashboard._mContext).dialogOpeningApp.dismiss();
															}
															}													
												} catch (Exception e) {
													LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
															AppVariable.getInstance()._context);
													e.printStackTrace();
												}
							}else if (v.equalsIgnoreCase("SchedulerStateChanged")){
								// Refetches the saved player state only while the Smartplay screen
								// is open.
								if(SmartplayActivity.context != null){
									ClsRequestmanager.getInstance().getSavedState(
											(SmartplayActivity) SmartplayActivity.context);
								}
							}
							}
						// Fields after the command are positional "key=value" pairs, and only the
						// text after "=" is used; e.g. "StateChanged~s=<Name>,…" reads "<Name>",
						// and Enum.valueOf throws for any text that is not a constant name, which
						// ends in the outer catch.
						splittedMsg=v.split("~");
						if(splittedMsg[0].equalsIgnoreCase("StateChanged")){
							String newState = splittedMsg[1].split(",")[0].split("=")[1];
							if (SmartplayCommons.currentContextForTCPMessages != null && newState != null
									&& !newState.equalsIgnoreCase("")) {
								Log.e("StateChanged :", newState);
								((IUICallbacks) SmartplayCommons.currentContextForTCPMessages)
										.onPlayerStateChanged(Enums.EnumMediaPlayerStates.valueOf(newState.trim()));
							}														
						}else if(splittedMsg[0].equalsIgnoreCase("ProgressChanged")){
							// Expects three pairs: position, duration and volume, e.g.
							// "ProgressChanged~p=15000,d=180000,v=42.7" reports 15000 of 180000
							// and volume 42, since the double is truncated by the int cast.
							String[ ] progressArray =	splittedMsg[1].split(",");
							String mTrackPosition = progressArray[0].split("=")[1];
							String mTrackDuration = progressArray[1].split("=")[1];							
							if(mTrackDuration != null && mTrackPosition != null && SmartplayCommons.currentContextForTCPMessages != null){
								((IUICallbacks) SmartplayCommons.currentContextForTCPMessages).onTrackProgressChanged(Long.parseLong(mTrackPosition), Long.parseLong(mTrackDuration));
							 }
							// Volume is read after the progress callback, so a missing third pair
							// still leaves the progress update delivered.
							String mVolume = progressArray[2].split("=")[1];
							if(mVolume != null && SmartplayCommons.currentContextForTCPMessages != null){
								((IUICallbacks) SmartplayCommons.currentContextForTCPMessages).onPlayerVolumeChanged((int)Double.parseDouble(mVolume));
							}															
						}else if(splittedMsg[0].equalsIgnoreCase("pendingrequest")){
							//show the notification again when the pending request count changes
							if(AppVariable.getInstance().pendingMusicRequest !=0 && (AppVariable.getInstance().pendingMusicRequest != Integer.valueOf(splittedMsg[1]).intValue())){
								AppVariable.getInstance().hidePendingMusicNoti = false;
							}
							//first time a single request is pending
							if(AppVariable.getInstance().pendingMusicRequest ==1 && pendingRequestFlagSet==0){
								AppVariable.getInstance().hidePendingMusicNoti = false;
								pendingRequestFlagSet = 1;
							}	
							// A non-numeric count throws to the outer catch and leaves the stored
							// count unchanged.
							AppVariable.getInstance().pendingMusicRequest = Integer.valueOf(splittedMsg[1]);							
						}else if(splittedMsg[0].equalsIgnoreCase("trackloaded")){
							try{
								// With no payload the now-playing fields are set to the literal
								// text "null" in the else branch below.
								if(splittedMsg.length>1 && (splittedMsg[1] != null && !splittedMsg[1].isEmpty())){
									String[] loadedTrackInfoArray=splittedMsg[1].split(",");
									// Needs at least five pairs (id, name, artist, media type,
									// track type); a value containing "," or "=" shifts or cuts
									// them, e.g. a name pair "n=A=B" yields "A".
									if(loadedTrackInfoArray.length >= 5){
										String loadedTrackID = loadedTrackInfoArray[0].split("=")[1];
										String loadedTrackName = loadedTrackInfoArray[1].split("=")[1];
										String loadedArtistName = loadedTrackInfoArray[2].split("=")[1];
										String loadedMediaType = loadedTrackInfoArray[3].split("=")[1];
										String loadedTrackType = loadedTrackInfoArray[4].split("=")[1];
										ClsTrack track = new ClsTrack();
										track.TrackID = loadedTrackID;
										track.TrackName = loadedTrackName;
										track.ArtistName = loadedArtistName;
										track.MediaType = loadedMediaType;
										track.type = loadedTrackType;
										// savedState is updated before the MusicSelection fields
										// are read, so a failure there leaves these four fields
										// already changed.
										SmartplayCommons.savedState.type = track.type;
										SmartplayCommons.savedState.currentlyPlayingTrackId = track.TrackID;
										SmartplayCommons.savedState.currentlyPlayingTrackName = track.TrackName;
										SmartplayCommons.savedState.currentlyPlayingArtistName = track.ArtistName;
										if (track.type.equalsIgnoreCase("MusicSelection")) {
											// MusicSelection tracks need four more pairs (total,
											// downloaded, play count, array count); with fewer
											// than nine the index error goes to the catch and no
											// screen is notified.
											String loadedTotalTracks = loadedTrackInfoArray[5].split("=")[1];
											String loadedDownloadedTracks = loadedTrackInfoArray[6].split("=")[1];	
											String loadedPlayCount = loadedTrackInfoArray[7].split("=")[1];
											String loadedArrayCount = loadedTrackInfoArray[8].split("=")[1];
											
											track.totaltracks = loadedTotalTracks;
											track.tracksfileExist = loadedDownloadedTracks;
											track.playCount = loadedPlayCount;
											track.arraycount = loadedArrayCount;
											
											SmartplayCommons.savedState.downloadedTracks = track.tracksfileExist;
											SmartplayCommons.savedState.availableTracks = track.totaltracks;
											SmartplayCommons.savedState.playcount = track.playCount;
											
											// An empty array count is stored as 0 instead of being
											// parsed.
											if(track.arraycount.equalsIgnoreCase("")){
												 SmartplayCommons.savedState.arraycount = 0;
												 }else{
												 SmartplayCommons.savedState.arraycount = Integer.parseInt(track.arraycount);
												 }
											
											
										}
										// When no Smartplay screen is registered for TCP messages,
										// the Dashboard's now-playing view is refreshed instead.
										if (SmartplayCommons.currentContextForTCPMessages == null) {
											if(Dashboard._mContext != null){
											((Dashboard) Dashboard._mContext).updateNowPlaying();
											}
										}else{
										if (SmartplayCommons.currentContextForTCPMessages != null) {
											((IUICallbacks) SmartplayCommons.currentContextForTCPMessages).onTrackLoaded(track);
										}
										}
									}
									
								}else{
									// The string "null" is stored, not a null reference, so
									// readers see a non-null text.
									SmartplayCommons.savedState.currentlyPlayingTrackName = "null";
									SmartplayCommons.savedState.currentlyPlayingArtistName = "null";
									if (Dashboard._mContext != null){
										((Dashboard) Dashboard._mContext).updateNowPlaying();
									}
								}
							}catch (Exception e) {
								LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
										AppVariable.getInstance()._context);
							}							
						}else if(splittedMsg[0].equalsIgnoreCase("DJPlayerStateChanged")){
							// Boolean.valueOf gives true only for "true" in any case; any other
							// text, including a missing pair value, gives false.
							Boolean playerState = Boolean.valueOf(splittedMsg[1]);							
							playerState = Boolean.valueOf(splittedMsg[1].split(",")[0].split("=")[1]);
							AppVariable.getInstance().djPlayerBGMState = playerState;
							Log.e("DJPlayerStateChanged :",splittedMsg[1].split(",")[0].split("=")[1]);							
						}else if(splittedMsg[0].equalsIgnoreCase("volumechanged")){
							// Parsed with Integer.parseInt, so unlike ProgressChanged a decimal
							// such as "42.0" throws into the outer catch.
							String volume = splittedMsg[1].split(",")[0].split("=")[1];							
							if(volume != null && SmartplayCommons.currentContextForTCPMessages != null){
								((IUICallbacks) SmartplayCommons.currentContextForTCPMessages).onPlayerVolumeChanged(Integer.parseInt(volume));
							}
						}else if(splittedMsg[0].equalsIgnoreCase("coreappinfo")){
							try{
								String coreappinfo = splittedMsg[1];
								// The payload is split on every "-": [0] run state, [1] search
								// flag, [2] module JSON or "NA"; a JSON text containing "-" is cut
								// at it and Gson then fails into this catch.
								String[] coreinfoArray = coreappinfo.split("-");
								String appRunning = coreinfoArray[0];// running or idle
								String selectedModuleStringJson = coreinfoArray[2]; //module as json or "na"
								
								if(selectedModuleStringJson!=null){
									// "NA" means no module app is on the screen, so the saved
									// child app instance is cleared.
									if(selectedModuleStringJson.equalsIgnoreCase("NA")){
										//no app running on the screen,, reset the app related data...
										SharedPrefencesManager.getInstance(AppVariable.getInstance()._currentActivityContext)
												.saveChildAppInstance("");	
									}
								}
								
								//update childappruning status..
								if(AppVariable.getInstance().currentPlayingApp != null){
									// This branch only ever sets childapprunning to true; an idle
									// report does not clear it here.
									if(!AppVariable.getInstance().currentPlayingApp.equalsIgnoreCase("") && (appRunning != null && (!appRunning.equalsIgnoreCase("Idle") && !appRunning.equalsIgnoreCase("NA")))){
										AppVariable.getInstance().childapprunning = true;
									}
								}
								
								//hold-enable the child app if selected..
								if(AppVariable.getInstance().currentPlayingApp != null){
									if((!AppVariable.getInstance().currentPlayingApp.equalsIgnoreCase("")) && (selectedModuleStringJson != null && !selectedModuleStringJson.equalsIgnoreCase("NA")) ){
										Gson gson = new Gson();
										// The selected module is replaced only when an app is
										// marked as playing and a module JSON was sent.
										MTModule module = gson.fromJson(selectedModuleStringJson, MTModule.class);
										AppVariable.getInstance().SelectedModule = module;
										AppVariable.getInstance().childapprunning = true;									 
									}
								}								
								boolean hassearch = Boolean.valueOf(coreinfoArray[1]);
							}catch(Exception e){
								e.printStackTrace();
							}							
						}else if(splittedMsg[0].equalsIgnoreCase("boxsettingsrefreshed")){
							// Passes this client as the callback, so settings results can come
							// back through success.
							ClsRequestmanager.getInstance().getBoxSettings(this);
						}else if(splittedMsg[0].equalsIgnoreCase("refreshDownloadList")){
							try{
								if(KaraokeScreen.context != null){
									// Posts the same plain-string event once for each open queue
									// screen, so it is posted twice when both are open.
									EventBus.getDefault().post("karaokeplaycompleted~0");
								}
								if(MusicQueueScreen.context != null){
									EventBus.getDefault().post("karaokeplaycompleted~0");
								}								
								if(MediaManager.context != null){									
									if(((MediaManager)MediaManager.context).downloadListDialog != null && ((MediaManager)MediaManager.context).downloadListDialog.isShowing()){
										((MediaManager)MediaManager.context).OpenDownloadList(null);
									}
									// Expects "refreshDownloadList~<id>~<value>"; the id "-1"
									// refreshes lists without marking any item complete.
									if(!splittedMsg[1].equalsIgnoreCase("-1")){
									((MediaManager)MediaManager.context).SetItemDownloadComplete(splittedMsg[1], splittedMsg[2]);
									}
								}	
							}catch(Exception e){
								LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
										AppVariable.getInstance()._context);
							}							
						}else if(splittedMsg[0].equalsIgnoreCase("downloadprogress")){
							try{
								if(AppVariable.getInstance()._currentDownload != null){
									// The id is the text before the first dot, e.g.
									// "downloadprogress~123.mp4~40" stores 40 under "123"; nothing
									// is recorded while the progress map is null.
									String downloadId = splittedMsg[1].split("\\.")[0];
									Integer downloadProgress = Integer.parseInt(splittedMsg[2]);
									AppVariable.getInstance()._currentDownload.put(downloadId, downloadProgress);
									EventBus.getDefault().post(new DownloadProgressEvent(downloadId, downloadProgress));
								}
							}catch(Exception e){
								LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
										AppVariable.getInstance()._context);
							}
						}else if(splittedMsg[0].equalsIgnoreCase("syncingprogress")){
							try {
								String status = "";
								Integer progress = 0;String itemId = "";
								
								// Expects "syncingprogress~<item>~<status>~<progress>"; the middle
								// field may be empty because split keeps inner empty strings.
								itemId = splittedMsg[1];
								status = splittedMsg[2];
								progress = Integer.parseInt(splittedMsg[3]);
								
								if(itemId == null){
									itemId = "";
								}
								if(status == null){
									status = "";
								}
								// Empty status with progress 0 and an "item,date" field marks
								// completion: "syncingprogress~Adverts,<date>~~0" sets
								// advertsyncDate, item "Adverts" and status "completed";
								// "Quiz,<date>" passes the Quiz check because the whole field is
								// compared.
								if(status.equalsIgnoreCase("")){
									if(progress == 0){								
										if(itemId != null && !itemId.equalsIgnoreCase("Quiz")){
											if((splittedMsg[1].split(",").length == 2)){
												itemId = splittedMsg[1].split(",")[0];
												if (itemId.equalsIgnoreCase("Adverts")) {
													AppVariable.getInstance().advertsyncDate = splittedMsg[1].split(",")[1];
												}else if(itemId.equalsIgnoreCase("Quiz")){
													AppVariable.getInstance().quizsyncDate = splittedMsg[1].split(",")[1];
												}
												status = "completed";
											}
										}	
									}									
								}								
								
								SyncingProgressEvent syncingProgressEvent = new SyncingProgressEvent(itemId,status, progress);
	                      	 EventBus.getDefault().post(syncingProgressEvent);
							} catch (Exception e) {
								LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
										AppVariable.getInstance()._context);
							}
							
						}else if(splittedMsg[0].equalsIgnoreCase("backupprogress")){
							try{
								String processType = "";
								String status = "";
								Integer progress = 0;
								
								processType = splittedMsg[1]; //splittedMsg[0] = command
								status = splittedMsg[2];
								progress = Integer.parseInt(splittedMsg[3]);
								
								if(processType == null){
									processType = "";
								}
								if(status == null){
									status = "";
								}
								// isRunning ends true only for a two-word status whose second word
								// is completed or failed; e.g. "Playlist completed" gives true,
								// "in progress" gives false.
								AppVariable.getInstance().isRunning = false;
								if(status.split(" ").length == 2 && (status.split(" ")[1].equalsIgnoreCase("completed") || status.split(" ")[1].equalsIgnoreCase("failed"))){
									AppVariable.getInstance().isRunning = true;
								}
								BackupProgressEvent backupProgressEvent = new BackupProgressEvent(processType,status, progress);
								EventBus.getDefault().post(backupProgressEvent);
							}catch(Exception e){
								LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
										AppVariable.getInstance()._context);
							}
						}else if(splittedMsg[0].equalsIgnoreCase("backupNotFound")){
							try{
								// Cleared first so a line too short to reach the serial field
								// leaves it empty rather than stale.
								AppVariable.getInstance().serialNumber = "";
								String processType = "";
								String status = "";
								Integer progress = 0;
								processType = splittedMsg[1]; //splittedMsg[0] = command
								status = splittedMsg[2];								
								String serialNumber = splittedMsg[3];
								
								AppVariable.getInstance().serialNumber = serialNumber;
								
								
								if(processType == null){
									processType = "";
								}
								if(status == null){
									status = "";
								}
								AppVariable.getInstance().isRunning = false;
								// Resets the backup flag of the matching type to 0; an unknown
								// type changes no flag.
								if(processType.equalsIgnoreCase("Playlist")){
									AppVariable.getInstance().isPlaylistBackup = 0;
								}else if(processType.equalsIgnoreCase("Advert")){
									AppVariable.getInstance().isAdvertBackup = 0;
								}else if(processType.equalsIgnoreCase("QoH")){
									AppVariable.getInstance().isQueenOfHeartBackup = 0;
								}else if(processType.equalsIgnoreCase("TakeYourPick")){
									AppVariable.getInstance().isTakeYourPickBackup = 0;
								}
								// The event is posted only for a two-word status ending in
								// "NotFound", with progress forced to 0; otherwise isRunning stays
								// false and nothing is posted.
								if(status.split(" ").length == 2 && status.split(" ")[1].equalsIgnoreCase("NotFound")){
									AppVariable.getInstance().isRunning = true;
									progress = 0;
									BackupProgressEvent backupProgressEvent = new BackupProgressEvent(processType,status, progress);
									EventBus.getDefault().post(backupProgressEvent);
								}								
							}catch(Exception e){
								LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
										AppVariable.getInstance()._context);
							}
						}else if(splittedMsg[0].equalsIgnoreCase("backupcomplete")){
							try{
								// Set before parsing, so a malformed line still leaves isRunning
								// true though no event is posted.
								AppVariable.getInstance().isRunning = true;
								String processType = "";
								String status = "";
								Integer progress = 0;
								
								processType = splittedMsg[1]; //splittedMsg[0] = command
								status = splittedMsg[2];
								progress = Integer.parseInt(splittedMsg[3]);
								
								if(processType == null){
									processType = "";
								}
								if(status == null){
									status = "";
								}
								if(processType.equalsIgnoreCase("Playlist")){
									// Fields 4 and 5 carry the backup flag and date for the
									// matching type; an unknown type just posts the event.
									AppVariable.getInstance().isPlaylistBackup = Integer.parseInt(splittedMsg[4]);
									AppVariable.getInstance().playlistbackupDate = splittedMsg[5];
								}else if(processType.equalsIgnoreCase("Advert")){
									AppVariable.getInstance().isAdvertBackup = Integer.parseInt(splittedMsg[4]);
									AppVariable.getInstance().advertbackupDate = splittedMsg[5];
								}else if(processType.equalsIgnoreCase("QoH")){
									AppVariable.getInstance().isQueenOfHeartBackup = Integer.parseInt(splittedMsg[4]);
									AppVariable.getInstance().queenofheartsbackupDate = splittedMsg[5];
								}else if(processType.equalsIgnoreCase("TakeYourPick")){
									AppVariable.getInstance().isTakeYourPickBackup = Integer.parseInt(splittedMsg[4]);
									AppVariable.getInstance().takeyourpickbackupDate = splittedMsg[5];
								}
								BackupProgressEvent backupProgressEvent = new BackupProgressEvent(processType,status, progress);
								EventBus.getDefault().post(backupProgressEvent);
							}catch(Exception e){
								LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
										AppVariable.getInstance()._context);
							}
						}else if (splittedMsg[0].equalsIgnoreCase("command")) { 
					        // The text after "command~" goes to the popup manager to parse.
					        PopupManager.getInstance().parsePopupData(splittedMsg[1]);
						} else if(splittedMsg[0].equalsIgnoreCase("karaokecomplete")){
							Integer progress = 0;
							// Parsed outside the inner try, so a non-numeric count ends in the
							// outer catch.
							progress = Integer.parseInt(splittedMsg[1]);
							try{
								((KaraokeScreen)AppVariable.getInstance()._context).completeKaraoke();
								EventBus.getDefault().post("karaokeplaycompleted~" + progress);
							}catch(Exception e){
								LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
										AppVariable.getInstance()._context);
								e.printStackTrace();
							}
						}else{
							// Lines matching no command are handed to updateRxMsg on the handler's
							// thread.
							handler.sendMessage(Message.obtain(handler, ClientHandler.UPDATE_MSG, v));
						}							
			 }	
		}
		} catch (Exception e) {			
			LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
					AppVariable.getInstance()._context);
			}
		}

	//method to get whether the package exist or not
	public boolean isPackageExisted(String targetPackage) {
		try{
		List<ApplicationInfo> packages;
		PackageManager pm;

		pm = ((Activity)AppVariable.getInstance()._currentActivityContext).getPackageManager();
		packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {		 
		if(packageInfo.packageName.equals(targetPackage))
		return true;
		}
		} catch(Exception e){
			LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
					AppVariable.getInstance()._context);
			e.printStackTrace();
		}
		return false;
		}
	//dialog asking for the pairing PIN
	private AlertDialog createDisplayPasskeyOrPinDialog() {
		// mBuilder must already be freshly created by updateRxMsg; this runs on the UI thread from
		// that method's Runnable.
		try{
		mBuilder.setTitle("Pair");		
		mBuilder.setView(createView());		
		mBuilder.setPositiveButton("Pair", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The Pair button and the keyboard Done action share onDialogPairClick.
				onDialogPairClick();
			}
		});
		mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				
				try{
				// Cancelling stops the pair timeout and sets skipReconnect before the socket is
				// closed.
				PairingHandler.getInstance().stopPairTimeout();
				//to avoid reconnect
				AppVariable.getInstance().skipReconnect = true;
				if(TCPClient.this.dialog != null && TCPClient.this.dialog.isShowing()){
					TCPClient.this.dialog.cancel();
				}
				Log.wtf("Disconnected to server", " Disconnected to server  clientconnected : "
						+ String.valueOf(AppVariable.getInstance().clientconnected) + "  pauseUDPSocket "
						+ String.valueOf(AppVariable.getInstance().pauseUDPSocket));
				AppVariable.getInstance().clientconnected = false;
				
				SocketClientOnTCP.getInstance().disconnectFromServer();				
				}catch(Exception ex){
					LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex),
							AppVariable.getInstance()._context);
					
					ex.printStackTrace();
				}
				// The return to SplashScreen runs even when the disconnect steps above threw, and
				// CLEAR_TASK empties the current back stack.
				try {
					Intent intent = new Intent(AppVariable.getInstance()._currentActivityContext, SplashScreen.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					SocketClientOnTCP.getInstance().disconnectFromServer();
					AppVariable.getInstance()._currentActivityContext.startActivity(intent);
				} catch (Exception ex) {
					LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex),
							AppVariable.getInstance()._context);
				}
			}
		});
		
		// The dialog is stored in the field before showing so the button handlers and
		// onDialogPairClick can cancel it.
		dialog = mBuilder.create();
		if(!((Startup)_context).isFinishing()){
			dialog.show();
		}
		// Set even when the activity is finishing and the dialog is not shown.
		AppVariable.getInstance().pauseUDPSocket=true;
		}catch (Exception e) {
			LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
					AppVariable.getInstance()._context);
			e.printStackTrace();
		}
		// Returns null when building failed before create, and the caller's setters then throw
		// into its own catch.
		return dialog;
	}
	
	@Override
	public void success(String response, Enums.RequestType requestType) {
		try {
			if (requestType == Enums.RequestType.GetBoxSettings) {
				String videoEnabled = response.split("~")[1].split(",")[0].split("=")[1];
				String explicitAllowed = response.split("~")[1].split(",")[1].split("=")[1];
				String explicitAllowedLocal = response.split("~")[1].split(",")[2].split("=")[1];
				// A reply with fewer than 22 pairs throws here, before any flag is assigned, so
				// all four keep their old values.
				String karaokeavailablestatus = response.split("~")[1].split(",")[21].split("=")[1];
				AppVariable.getInstance().IsExplicitContentAllowed = Boolean.parseBoolean(explicitAllowed);
				
				AppVariable.getInstance().IsVideoEnabled = Boolean.parseBoolean(videoEnabled);				
				
				AppVariable.getInstance().IsKaraokeEnabled =  Boolean.parseBoolean(karaokeavailablestatus);
				
				
				AppVariable.getInstance().IsExplicitContentAllowedLocal = Boolean.parseBoolean(explicitAllowedLocal);
				// The local explicit setting can never be true while the server disallows explicit
				// content.
				if(!AppVariable.getInstance().IsExplicitContentAllowed){
					AppVariable.getInstance().IsExplicitContentAllowedLocal = false;
				}
			}
		} catch (Exception e) {
			LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
					AppVariable.getInstance()._context);
		}

	}

	@Override
	public void error(VolleyError error, Enums.RequestType requestType) {
		
	}
	/**
	 * Set by createView and read by onDialogPairClick, so it refers to the most recently built PIN
	 * view.
	 */
	EditText pairingViewContent = null ;
	/**
	 * Returns null on failure, which leaves the dialog without the PIN field and makes a later
	 * Pair click throw into its catch.
	 */
	private View createView() {
		try {
			View view = ((Startup) _context).getLayoutInflater().inflate(R.layout.pairing_pin_confirm, null);			
			TextView pairingViewCaption = view.findViewById(R.id.pairing_caption);
			pairingViewContent = view.findViewById(R.id.pairing_subhead);
			TextView pairingViewHint = view.findViewById(R.id.pairing_code_message);
			pairingViewContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int id, KeyEvent event) {
					// Only the Done action submits; returning false for other actions keeps the
					// editor's default handling.
					if (id == EditorInfo.IME_ACTION_DONE) {
						onDialogPairClick();
						return true;
					}
					return false;
				}
			});
			pairingViewHint.setVisibility(View.VISIBLE);
			pairingViewCaption.setVisibility(View.VISIBLE);
			pairingViewContent.setVisibility(View.VISIBLE);
			return view;
		} catch (Exception e) {
			LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
					AppVariable.getInstance()._context);
			e.printStackTrace();
			return null;
		}

	}
	/**
	 * Accepts a PIN whose trimmed length is at least 4, e.g. "  12  " trims to 2 and gets the
	 * toast, but sends the untrimmed text.
	 */
	private void onDialogPairClick() {
		try {
			String pinPairCode = pairingViewContent.getText().toString();
			int pincodeLength = pinPairCode.trim().length();
			String serverpass;
			if (!pinPairCode.isEmpty() && pincodeLength > 3) {
				// AlertDialog buttons dismiss on their own, but the keyboard Done path does not,
				// so the dialog is cancelled here.
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				}
				// Sends a caret-separated line: "pair", PIN, device model, unit id, this device's
				// IP and Android id, in that order.
				serverpass = ("pair" + "^" + pinPairCode + "^" + Build.MODEL + "^" + AppVariable.getInstance().unitID+ "^" + ((Startup) _context).myipaddress + "^"
						+ AppVariable.getInstance().AndroidID);
				try {
					SocketClientOnTCP.getInstance().sendMessage(serverpass);
				} catch (Exception e) {
					LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
							AppVariable.getInstance()._context);
					e.printStackTrace();
				}
			} else {
				try {
					Toast.makeText(_context, "Please input valid pin", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
										AppVariable.getInstance()._context);
				}

			}
			//pairtimeout
			PairingHandler.getInstance().startPairTimeout();
		} catch (Exception e) {
			LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
					AppVariable.getInstance()._context);
			e.printStackTrace();
		}
	}	
	/**
	 * An inner class so it can call the outer updateRxMsg, and it runs that method on the looper
	 * it was created on.
	 */
	public class ClientHandler extends Handler {
		 public static final int UPDATE_STATE = 0;
		 public static final int UPDATE_MSG = 1;
		 public static final int UPDATE_END = 2;
		 private Startup parent;
		 public ClientHandler(Startup parent) {
			 this.parent = parent;
		 }
		 @Override
		 public void handleMessage(Message msg) {
		 try{
			 // UPDATE_STATE and UPDATE_END are consumed with no action; only UPDATE_MSG reaches
			 // updateRxMsg, and unknown codes go to Handler's default.
			 switch (msg.what) {
			 case UPDATE_STATE:
		
			 break;
			 case UPDATE_MSG:
				updateRxMsg((String) msg.obj);
			 break;
			 case UPDATE_END:

			 break;
			 default:
			 super.handleMessage(msg);
			 	}
			 }catch(Exception e){
				 e.printStackTrace();
					LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),
							AppVariable.getInstance()._context);
			 }
		 }
		}
	}
