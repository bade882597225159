/*
 * Process-wide IM client singleton: init builds it once from an Application and an
 * IMConfiguration, copies the configuration into the "im_client_preferences" shared preferences,
 * creates the XmppManager and loads a message sound. Account credentials are kept in the same
 * preferences; login reads them, then connects, authenticates and requests the message history
 * through XmppManager on the calling thread. start and disconnect queue the heartbeat alarm and
 * receiver setup or teardown on a single-thread executor through TaskSubmitter, so those tasks run
 * one at a time in submission order. The send methods check authentication first and report the
 * outcome as a SEND_* code.
 */
package com.jalrarix.im.client;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.PowerManager;
import android.util.Log;

import com.jalrarix.core.R;
import com.jalrarix.im.client.exception.IMManagerNotInitException;
import com.jalrarix.im.client.receiver.HeartbeatReceiver;
import com.jalrarix.im.client.util.LogUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

public class IMManager {

    public static final int CONN_UNAVLIABLE = 1;
    // connect
    public static final int CONN_SUCCESS = 11;
    public static final int CONN_ALREAY = 12;

    // account
    public static final int AUTH_SUCCESS = 21;
    public static final int AUTH_ALREAY = 22;
    public static final int AUTH_USERNAME_INVLIDATE = 23;
    public static final int AUTH_PASSWORD_INVLIDATE = 24;


    public static final int SEND_SUCCESS = 31;
    public static final int SEND_CONNECT_RESET = 32;
    public static final int SEND_CONTENT_INVLIDATE = 33;

    // register
    public static final int REG_SUCCESS = 21;
    public static final int REG_ALREAY = 22;
    public static final int REG_USERNAME_INVLIDATE = 23;
    public static final int REG_PASSWORD_INVLIDATE = 24;

    public static final int WAKE_LOCK_OPEN = 1;
    public static final int WAKE_LOCK_CLOSE = 2;
    private static final String LOGTAG = LogUtil.makeLogTag(IMManager.class);
    private static IMManager manager;
    /**
     * Static and set by the constructor, so playSound and getXmppManager need init to have run
     * first.
     */
    private static XmppManager xmppManager;
    private static SoundPool soundPool;
    /**
     * Maps a sound type to the id SoundPool returned on load; only type 2 is loaded.
     */
    private static HashMap<Integer, Integer> soundPoolMap;

    private Application context;
    private BroadcastReceiver connectivityReceiver;
    private BroadcastReceiver heartbeatReceiver;
    /** Whether heartbeatReceiver is registered; read and set on the IM executor only. */
    private boolean heartbeatRegistered;

    private PowerManager.WakeLock wakeLock;
    private ExecutorService executorService;
    private TaskSubmitter taskSubmitter;
    private IMAccount pullAccount;
    private IMConfiguration imConfiguration;
    private SharedPreferences sharedPrefs;

    /**
     * Only the first call builds the manager; later calls, even with another configuration, are
     * ignored. The inner check stops two threads that both saw null from building two instances.
     */
    public static void init(Application context, IMConfiguration imConfiguration) {
        if (manager == null) {
            synchronized (IMManager.class) {
                if (manager == null) {
                    manager = new IMManager(context, imConfiguration);
                }
            }
        }
    }

    /**
     * Callers must run init first; until then this throws rather than returning null.
     */
    public static IMManager getIMManager() throws IMManagerNotInitException {
        if(manager == null){
            throw new IMManagerNotInitException();
        }
        return manager;
    }

    private IMManager(Application context, IMConfiguration imConfiguration) {
        this.context = context;
        this.heartbeatReceiver = new HeartbeatReceiver(this);
        this.executorService = Executors.newSingleThreadExecutor();
        this.taskSubmitter = new TaskSubmitter(this);
        this.imConfiguration = imConfiguration;

        // The getters at the end of this class read back the values written here, so later changes
        // to the IMConfiguration object are not seen by them.
        sharedPrefs = context.getSharedPreferences("im_client_preferences",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("API_KEY", imConfiguration.getApiKey());
        editor.putString("VERSION", imConfiguration.getVersion());
        editor.putString("XMPP_HOST", imConfiguration.getHost());
        editor.putInt("XMPP_PORT", imConfiguration.getPort());
        editor.putString("APP_NAME", imConfiguration.getAppName());
        editor.putString("CALLBACK_ACTIVITY_CLASS_NAME", imConfiguration.getNotifyDetailClass());
        editor.putInt("NOTIFICATION_ICON", imConfiguration.getIconId());
        editor.putString("CALLBACK_BROADCAST_ACTION", imConfiguration.getBroadcastAction());
        editor.putString("ROOT_ACTIVITY", imConfiguration.getRootActivity());
        // commit writes synchronously, so the values are stored before XmppManager is created.
        editor.commit();
        xmppManager = new XmppManager(this);

        // At most 2 sounds play at once, on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new HashMap<Integer, Integer>();
        soundPoolMap.put(2, soundPool.load(context, R.raw.msg2, 1));
    }

    public static void playSound(final int type) {
        AudioManager mgr = (AudioManager) xmppManager.getContext().getSystemService(xmppManager.getContext().AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Plays at the music stream's current level relative to its maximum; for example, level 6
        // of 15 gives 0.4 on both channels.
        float volume = streamVolumeCurrent / streamVolumeMax;

        // Priority 1, no loop (0) and normal rate (1f); a type with no entry in soundPoolMap has
        // no sound id to play.
        soundPool.play(soundPoolMap.get(type), volume, volume, 1, 0, 1f);
    }

    public Application getContext() {
        return context;
    }

    public void setContext(Application context) {
        this.context = context;
    }


    public void start() {
        Log.d(LOGTAG, "start()...");
        // Runs on the executor, not the caller thread; if the executor is shut down, TaskSubmitter
        // drops the task and nothing is started.
        taskSubmitter.submit(new Runnable() {
            @Override
            public void run() {
                startReciver();
            }
        });
    }

    private void startReciver() {
        Log.d(LOGTAG, "IMManager start...");

        // register heartbeat receiver and sender
        AlarmManager am = (AlarmManager) getContext().getSystemService(
                getContext().ALARM_SERVICE);
        // RTC_WAKEUP fires even while the device sleeps; the first heartbeat broadcast is due at
        // once and then every 45000 ms (45 s). Setting an alarm again with the same PendingIntent
        // replaces the earlier one, so repeated starts keep a single schedule.
        am.setRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis(),
                45000L,
                getHeartbeatIntent());

        // The receiver is registered right after the alarm is set, once however often start runs.
        registerHeartbeatReceiver();
    }

    /**
     * Runs ConnectTask and LoginTask on the calling thread, not the executor. Returns
     * AUTH_USERNAME_INVLIDATE when no account is stored, the ConnectTask code when connecting
     * fails, and otherwise the LoginTask code.
     */
    public int login() {
        Log.d(LOGTAG, "connect()...");
        int code = 0;
        pullAccount = getPullAccount();
        Log.d(LOGTAG, "pullAccount()...:" + pullAccount);
        if (pullAccount != null) {
            Log.d(LOGTAG, "pullAccount()...:" + pullAccount.getUsername());
            code = getXmppManager().ConnectTask();
            if(code==CONN_SUCCESS||code==CONN_ALREAY){
                code =  getXmppManager().LoginTask(pullAccount.getUsername(),
                        pullAccount.getPassword());
                // Requested after any LoginTask result, and its send code is dropped; when not
                // authenticated the request just yields SEND_CONNECT_RESET.
                this.getAllMessageOfUser();
            }else{
                releaseWakeLock();
            }
        } else {
            code = AUTH_USERNAME_INVLIDATE;
        }
        return code;
    }


    /**
     * Drops the reference only when the lock is held; a lock that is not held is kept and reused
     * by acquireWakeLock.
     */
    public void releaseWakeLock() {
        // release old wake lock
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    public void acquireWakeLock() {
        // register wake lock
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getContext()
                    .getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may turn off; a new one
            // is created only while the field is null.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
                    .getCanonicalName());
        }
        wakeLock.acquire();
    }

    public void disconnect() {
        Log.d(LOGTAG, "disconnect()...");
        // Credentials are cleared at once on the calling thread, while the connection and
        // heartbeat teardown waits its turn on the executor.
        removeAccount();
        taskSubmitter.submit(new Runnable() {
            public void run() {
                try {
                    xmppManager.terminatePersistentConnection();
                } catch (Exception e) {
                    // The exception is caught so the alarm and receiver are still removed when
                    // closing the connection fails.
                    Log.e(LOGTAG, e.getMessage());
                }
                AlarmManager am = (AlarmManager) getContext().getSystemService(
                        getContext().ALARM_SERVICE);
                // cancel matches alarms by an equal PendingIntent, which getHeartbeatIntent
                // rebuilds with the same action, request code and flags.
                am.cancel(getHeartbeatIntent());
                unregisterHeartbeatReceiver();
            }
        });
    }

    private void registerHeartbeatReceiver() {
        // Guards against registering the same receiver twice when start runs more than once.
        if (heartbeatRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.getActionXMPPHeartbeat(getContext()));
        getContext().registerReceiver(heartbeatReceiver, filter);
        heartbeatRegistered = true;
    }

    private void unregisterHeartbeatReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag is checked first.
        if (heartbeatRegistered) {
            getContext().unregisterReceiver(heartbeatReceiver);
            heartbeatRegistered = false;
        }
    }

    public void sendHeartbeatBroadcast() {
        // Sends the action heartbeatReceiver is registered for, so it triggers the same handling
        // as an alarm tick without waiting for one.
        Intent intent = new Intent(Constants.getActionXMPPHeartbeat(getContext()));
        getContext().sendBroadcast(intent);
    }

    public boolean sendHeartBeatPkg() {
        return xmppManager.sendHeartBeatPkg();
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public TaskSubmitter getTaskSubmitter() {
        return taskSubmitter;
    }

    public void setTaskSubmitter(TaskSubmitter taskSubmitter) {
        this.taskSubmitter = taskSubmitter;
    }


    public static XmppManager getXmppManager() {
        return xmppManager;
    }

    public static void setXmppManager(XmppManager xmppManager) {
        IMManager.xmppManager = xmppManager;
    }

    private PendingIntent getHeartbeatIntent() {
        Intent intent = new Intent(Constants.getActionXMPPHeartbeat(getContext()));
        // Request code 0 and flags 0 make each call yield a PendingIntent matching earlier ones,
        // which lets startReciver replace, and disconnect cancel, the same alarm.
        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 0, intent,
                0);
        return sender;
    }

    public SharedPreferences getSharedPrefs() {
        return sharedPrefs;
    }

    public void setSharedPrefs(SharedPreferences sharedPrefs) {
        this.sharedPrefs = sharedPrefs;
    }

    public void setAccount(IMAccount account) {
        Log.d(LOGTAG, "setAccount()..." + account);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Stored under the XMPP_F_ keys that getPullAccount, and through it login, read.
        editor.putString("XMPP_F_USERNAME", account.getUsername());
        editor.putString("XMPP_F_PASSWORD", account.getPassword());
        editor.commit();
        // disconnect() stops the heartbeat; a new account starts it again, queued after the teardown.
        start();
    }

    /**
     * Removes only the XMPP_F_ credentials; unlike removeAccount it keeps the XMPP_USERNAME and
     * XMPP_PASSWORD keys and does not close the connection.
     */
    public void cleanAccount() {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove("XMPP_F_USERNAME");
        editor.remove("XMPP_F_PASSWORD");
        editor.commit();
    }

    /**
     * The SETTINGS_* keys written by these setters are read by the isNotification* getters at the
     * end, which default to true when a key was never set.
     */
    public void setNotificationEnable(boolean flag) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("SETTINGS_NOTIFICATION_ENABLED", flag);
        editor.commit();
    }

    public void setNotificationSoundEnable(boolean flag) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("SETTINGS_SOUND_ENABLED", flag);
        editor.commit();
    }

    public void setNotificationVibrateEnable(boolean flag) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("SETTINGS_VIBRATE_ENABLED", flag);
        editor.commit();
    }

    public void setNotificationToastEnable(boolean flag) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("SETTINGS_TOAST_ENABLED", flag);
        editor.commit();
    }

    public void setNotificationBroadCastenable(boolean flag) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("SETTINGS_BROADCAST_ENABLED", flag);
        editor.commit();
    }

    /**
     * Only the username key decides; a stored username without a password still counts as an
     * account.
     */
    private boolean hasPullAccount() {
        // ask the Settings manager if we're already registered
        return sharedPrefs.contains("XMPP_F_USERNAME");
    }

    public IMAccount getPullAccount() {
        IMAccount account = null;
        Log.d(LOGTAG, "hasPullAccount()()..." + hasPullAccount());
        if (hasPullAccount()) {
            // A missing password falls back to a fixed default rather than null.
            account = new IMAccount(
                    sharedPrefs.getString("XMPP_F_USERNAME", ""),
                    sharedPrefs.getString("XMPP_F_PASSWORD", "123456"));
        }

        return account;
    }

    private void removeAccount() {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove("XMPP_USERNAME");
        editor.remove("XMPP_PASSWORD");
        editor.remove("XMPP_F_USERNAME");
        editor.remove("XMPP_F_PASSWORD");
        editor.commit();
    }

    /**
     * True only when a stored account exists and matches both XMPP_USERNAME and XMPP_PASSWORD; a
     * missing key gives false.
     */
    private boolean isRegistered() {
        boolean result = false;
        IMAccount account = getPullAccount();
        // ask the Settings manager if we're already registered
        if (account != null && sharedPrefs.contains("XMPP_USERNAME")
                && sharedPrefs.contains("XMPP_PASSWORD")) {
            String xmppUsername = sharedPrefs.getString("XMPP_USERNAME", "");
            String xmppPassword = sharedPrefs.getString("XMPP_PASSWORD", "");
            if (account.getUsername().equals(sharedPrefs.getString("XMPP_USERNAME", "")) &&
                    account.getPassword().equals(sharedPrefs.getString("XMPP_PASSWORD", ""))) {
                result = true;
            }
        }
        return result;

    }

    /**
     * Returns null when not authenticated; the chat is opened with no message listener.
     */
    public Chat getChat(String userid) {
        Chat chat = null;
        if (xmppManager.isAuthenticated()) {
            ChatManager chatManager = xmppManager.getConnection().getChatManager();
            chat = chatManager.createChat(userid, null);
        }
        return chat;
    }

    /**
     * Any exception from sending is reported as SEND_CONTENT_INVLIDATE; when not authenticated the
     * chat is never touched, so a null chat from getChat just yields SEND_CONNECT_RESET.
     */
    public int sendMessageToUser(Chat chat, String message) {
        int state = 0;
        if (xmppManager.isAuthenticated()) {
            try {
                chat.sendMessage(message);
                state = SEND_SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
                state = SEND_CONTENT_INVLIDATE;
            }
        } else {
            state = SEND_CONNECT_RESET;

        }
        return state;
    }

    public int sendMessageToUser(Chat chat, Message message) {
        int state = 0;
        if (xmppManager.isAuthenticated()) {
            try {
                chat.sendMessage(message);
                state = SEND_SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
                state = SEND_CONTENT_INVLIDATE;
            }
        } else {
            state = SEND_CONNECT_RESET;
        }
        return state;
    }
        public int sendMessageToUserWithResult(Chat chat, Message message,long milseconds) {
        int state = 0;
        if (xmppManager.isAuthenticated()) {
            try {
                chat.getParticipant();
                // The collector is created before sending so that a reply arriving at once is not
                // missed.
                PacketCollector collector = chat.createCollector();
                Message result;
                try {
                    chat.sendMessage(message);
                    // Waits up to milseconds for the next packet the collector matches; null means
                    // the wait ran out.
                    result = (Message)collector.nextResult(milseconds);
                } finally {
                    // Cancelled in finally so the collector is removed even when sendMessage
                    // throws.
                    collector.cancel();
                }
                // A timeout and an error-type reply both give SEND_CONNECT_RESET, while an
                // exception gives SEND_CONTENT_INVLIDATE.
                if (result == null||result.getType() == Message.Type.error) {
                    state = SEND_CONNECT_RESET;
                }else {
                    state = SEND_SUCCESS;
                }
            } catch (Exception e) {
                e.printStackTrace();
                state = SEND_CONTENT_INVLIDATE;
            }
        } else {
            state = SEND_CONNECT_RESET;

        }
        return state;
    }

    public int getAllMessageOfUser() {
        // An empty-body message marked only by the history extension and sent to the "house365"
        // participant; the namespace matches NamespaceC.NAMESPACE_MESSAGE_HISTORY.
        Message message = new Message();
        message.addExtension(new PacketExtension() {
            @Override
            public String toXML() {
                return "<messagetype namespace=\"rick:message:history\"/>";
            }

            @Override
            public String getNamespace() {
                return "rick:message:history";
            }

            @Override
            public String getElementName() {
                return "messagetype";
            }
        });
        Chat chat = this.getChat("house365");
        int state = this.sendMessageToUser(chat,message);
        return state;
    }
    /**
     * The image travels as a base64 string in the body, tagged with the image extension, and the
     * call waits up to 100000 ms (100 s) for a reply.
     */
    public int sendImage(Chat chat,String base64){
        Message message = new Message();
        message.addExtension(new PacketExtension() {
            @Override
            public String toXML() {
                return "<messagetype namespace=\"rick:message:image\"/>";
            }

            @Override
            public String getNamespace() {
                return "rick:message:image";
            }

            @Override
            public String getElementName() {
                return "messagetype";
            }
        });
        message.setBody(base64);
        int state = this.sendMessageToUserWithResult(chat,message,100000);
        return  state;
    }

    /**
     * These getters read the values the constructor copied from IMConfiguration and return "" when
     * a key is absent.
     */
    public String getCallbackActivityClassName() {
        return sharedPrefs.getString("CALLBACK_ACTIVITY_CLASS_NAME", "");
    }


    public String getCallbackBrocastAction() {
        return sharedPrefs.getString("CALLBACK_BROADCAST_ACTION", "");
    }

    public String getRootActivity() {
        return sharedPrefs.getString("ROOT_ACTIVITY", "");
    }

    public String getAppName() {
        return sharedPrefs.getString("APP_NAME", "");
    }

    public boolean isNotificationEnabled() {
        return sharedPrefs.getBoolean("SETTINGS_NOTIFICATION_ENABLED", true);
    }

    public boolean isNotificationBroadcastEnabled() {
        return sharedPrefs.getBoolean("SETTINGS_BROADCAST_ENABLED", true);
    }

    public boolean isNotificationSoundEnabled() {
        return sharedPrefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
    }

    public boolean isNotificationVibrateEnabled() {
        return sharedPrefs.getBoolean("SETTINGS_VIBRATE_ENABLED", true);
    }

    public boolean isNotificationToastEnabled() {
        return sharedPrefs.getBoolean("SETTINGS_TOAST_ENABLED", true);
    }

    /**
     * Holds the manager explicitly and asks it for the executor on every submit, so
     * setExecutorService takes effect for later tasks.
     */
    public class TaskSubmitter {

        final IMManager imManager;

        public TaskSubmitter(IMManager imManager) {
            this.imManager = imManager;
        }

        @SuppressWarnings("unchecked")
        public Future submit(Runnable task) {
            // Returns null, without running the task, when the task is null or the executor has
            // been shut down.
            Future result = null;
            if (!imManager.getExecutorService().isTerminated()
                    && !imManager.getExecutorService().isShutdown()
                    && task != null) {
                result = imManager.getExecutorService().submit(task);
            }
            return result;
        }
    }

}
