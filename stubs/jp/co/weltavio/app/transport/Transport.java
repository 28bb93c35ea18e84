/*
 * Stand-in for the Transport class of the OBD adapter's library and for the Bluetooth OBD adapter
 * itself (neither is available to this build). Only the members that the app calls are here.
 *
 * It is a plain simulated adapter. What the car sends comes from a feed: a text file named by the
 * system property "carscope.feed", one sample a line, made of name=value pairs separated by
 * blanks:
 *   ch1 .. ch44   channel values (ints); a channel that a line leaves out keeps its last value
 *   trouble       trouble codes, e.g. "trouble=P0101,P0300"; "trouble=" clears them
 *   status        sends a status event (type 0) with this value; on the first line it is also
 *                 the service status that initialize() reports (0 when the first line has none)
 *   error         sends an error event (type 3) with this value; the adapter then drops the
 *                 connection, as it does when the car stops answering
 * Each connect starts at the first line; after connecting the adapter moves to the next line every
 * 100 ms and holds the last one.
 * Without a feed it is a connected car whose channels all read 0.
 *
 * Events go to the listener on the stand-in's own thread, never inside a call from the app.
 * connect() sends: connecting, the flags of the channels the feed carries (all 44 without a
 * feed), connected, then a data event; disconnect() sends disconnecting, then disconnected.
 * Named values (writeValue / lookupValueByName) and the auto-start registration (writeValues /
 * getTransportInfo) are kept while the process runs; until written, PrefKeySpeedCorrect reads 100
 * and PrefKeyFuelCorrect 1500 (the factor of the app's demo mode), any other name 0.
 * As the library does, each event sent is written as a line to its debug log,
 * <external storage>/oblinkdebug/OBLinkDebugSimpleLog.txt, in Shift_JIS.
 */
package jp.co.weltavio.app.transport;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class Transport {
    private static final int CHANNELS = 44;
    private static final long SAMPLE_PERIOD_MS = 100L;

    /** One line of the feed, with the channel values and trouble codes carried over. */
    private static final class Sample {
        final int[] values = new int[CHANNELS + 1];
        String trouble = "";
        Integer status = null;
        Integer error = null;
    }

    private final TransportListener listener;
    private final Object lock = new Object();
    private ScheduledExecutorService eventThread = null;

    // Session state; only the event thread touches it.
    private int state = 0;
    private List<Sample> samples = new ArrayList<Sample>();
    private int line = 0;
    private ScheduledFuture<?> ticker = null;

    // Read by the app from any thread.
    private volatile int[] values = new int[CHANNELS + 1];
    private volatile String troubleCodes = "";
    private volatile int[] flags = new int[2];
    private volatile String flagsText = "";
    private volatile int protocolType = 0;
    private volatile String address = "";
    private final Map<String, Integer> namedValues = new HashMap<String, Integer>();
    private String autoStartName = "";
    private String autoStartPackage = "";
    private String autoStartClass = "";

    public Transport(Context context, TransportListener listener) {
        this.listener = listener;
        namedValues.put("PrefKeySpeedCorrect", 100);
        namedValues.put("PrefKeyFuelCorrect", 1500);
    }

    /**
     * Reports the service status (type 0): the status of the feed's first line, 0 (OK) when it has
     * none. Returns once the event has been delivered, so the status is known to the app when this
     * call returns.
     */
    public void initialize() {
        final Integer status = readFeed(new boolean[CHANNELS + 1]).get(0).status;
        final CountDownLatch delivered = new CountDownLatch(1);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    sendEvent(0, status != null ? status.intValue() : 0);
                } finally {
                    delivered.countDown();
                }
            }
        });
        try {
            delivered.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void setProtocolType(int type) {
        protocolType = type;
    }

    public void setAddress(String addr) {
        address = addr;
    }

    public void connect() {
        post(new Runnable() {
            @Override
            public void run() {
                startSession();
            }
        });
    }

    public void connectAuto() {
        connect();
    }

    public void disconnect() {
        post(new Runnable() {
            @Override
            public void run() {
                if (state != 0) {
                    endSession();
                }
            }
        });
    }

    /**
     * Ends any connection and then the event thread; a later call starts a new one.
     */
    public void stop() {
        disconnect();
        synchronized (lock) {
            if (eventThread != null) {
                eventThread.shutdown();
                eventThread = null;
            }
        }
    }

    /** Value of channel 1 to 44 in the current sample; 0 for any other key. */
    public int lookupValue(int key) {
        int[] current = values;
        return (key >= 1 && key <= CHANNELS) ? current[key] : 0;
    }

    public int lookupValueByName(String name) {
        synchronized (namedValues) {
            Integer value = namedValues.get(name);
            return value != null ? value.intValue() : 0;
        }
    }

    public void writeValue(String name, int value) {
        synchronized (namedValues) {
            namedValues.put(name, value);
        }
    }

    /** Registers the app that the adapter starts on its own: name, package and start class. */
    public synchronized void writeValues(String name, String packageName, String className) {
        autoStartName = name;
        autoStartPackage = packageName;
        autoStartClass = className;
    }

    /** Name of the registered auto-start app; "" when none. */
    public synchronized String getTransportInfo() {
        return autoStartName;
    }

    /** Trouble codes of the current sample, comma-separated; "" when none. */
    public String getDeviceInfo() {
        return troubleCodes;
    }

    /** The flag words as text; "" until the first connection has sent them. */
    public String getFlagsText() {
        return flagsText;
    }

    /** Two words: [0] bit n-1 = channel n (1 to 32), [1] bit n-33 = channel n (33 to 44). */
    public int[] getFlags() {
        return flags.clone();
    }

    private void post(Runnable task) {
        synchronized (lock) {
            if (eventThread == null) {
                ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "Transport");
                        t.setDaemon(true);
                        return t;
                    }
                });
                // The thread ends when it has had nothing to do for a second, and comes back with
                // the next event.
                executor.setKeepAliveTime(1, TimeUnit.SECONDS);
                executor.allowCoreThreadTimeOut(true);
                eventThread = executor;
            }
            eventThread.execute(task);
        }
    }

    private void startSession() {
        if (state != 0) {
            return;
        }
        loadFeed();
        state = 1;
        sendEvent(1, 1);
        line = 0;
        if (!applyLine(samples.get(0))) {
            return;
        }
        sendEvent(2, flags[0]);
        state = 2;
        sendEvent(1, 2);
        sendEvent(4, 0);
        synchronized (lock) {
            if (eventThread == null) {
                return;
            }
            ticker = eventThread.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (state == 2 && line < samples.size() - 1) {
                        line++;
                        applyLine(samples.get(line));
                    }
                }
            }, SAMPLE_PERIOD_MS, SAMPLE_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** Makes the sample current and sends its events; false when its error ended the session. */
    private boolean applyLine(Sample sample) {
        values = sample.values;
        troubleCodes = sample.trouble;
        if (sample.status != null) {
            sendEvent(0, sample.status.intValue());
        }
        if (sample.error != null) {
            sendEvent(3, sample.error.intValue());
            endSession();
            return false;
        }
        return true;
    }

    private void endSession() {
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
        state = 3;
        sendEvent(1, 3);
        state = 0;
        sendEvent(1, 0);
    }

    /**
     * Reads the feed into samples and works out the flags from the channels it carries. Without
     * a feed there is one sample with every channel 0, and every channel is flagged.
     */
    private void loadFeed() {
        boolean[] carried = new boolean[CHANNELS + 1];
        samples = readFeed(carried);

        int[] words = new int[2];
        for (int n = 1; n <= CHANNELS; n++) {
            if (carried[n]) {
                if (n <= 32) {
                    words[0] |= 1 << (n - 1);
                } else {
                    words[1] |= 1 << (n - 33);
                }
            }
        }
        flags = words;
        flagsText = String.format("%08X %08X", words[0], words[1]);
    }

    /** The feed's samples, at least one, marking in carried the channels it carries. */
    private static List<Sample> readFeed(boolean[] carried) {
        List<Sample> loaded = new ArrayList<Sample>();
        String path = System.getProperty("carscope.feed");
        if (path != null && path.length() > 0) {
            Sample previous = new Sample();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
                try {
                    String text;
                    while ((text = reader.readLine()) != null) {
                        Sample sample = new Sample();
                        System.arraycopy(previous.values, 0, sample.values, 0, sample.values.length);
                        sample.trouble = previous.trouble;
                        for (String pair : text.trim().split("\\s+")) {
                            parsePair(pair, sample, carried);
                        }
                        loaded.add(sample);
                        previous = sample;
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                System.err.println("Transport: cannot read feed " + path + ": " + e);
            }
        } else {
            for (int n = 1; n <= CHANNELS; n++) {
                carried[n] = true;
            }
        }
        if (loaded.isEmpty()) {
            loaded.add(new Sample());
        }
        return loaded;
    }

    private static void parsePair(String pair, Sample sample, boolean[] carried) {
        int equals = pair.indexOf('=');
        if (equals <= 0) {
            return;
        }
        String name = pair.substring(0, equals);
        String value = pair.substring(equals + 1);
        try {
            if (name.equals("trouble")) {
                sample.trouble = value;
            } else if (name.equals("status")) {
                sample.status = Integer.valueOf(value);
            } else if (name.equals("error")) {
                sample.error = Integer.valueOf(value);
            } else if (name.startsWith("ch")) {
                int n = Integer.parseInt(name.substring(2));
                if (n >= 1 && n <= CHANNELS) {
                    sample.values[n] = Integer.parseInt(value);
                    carried[n] = true;
                }
            }
        } catch (NumberFormatException e) {
            System.err.println("Transport: feed pair ignored: " + pair);
        }
    }

    /** Writes the event to the debug log, then hands it to the listener. */
    private void sendEvent(int type, int data) {
        writeDebugLog(type, data);
        try {
            listener.onEvent(type, data);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void writeDebugLog(int type, int data) {
        String text;
        switch (type) {
            case 0:
                text = "STATUS " + data;
                break;
            case 1:
                String[] names = { "DISCONNECTED", "CONNECTING", "CONNECTED", "DISCONNECTING" };
                text = "STATE " + (data >= 0 && data < names.length ? names[data] : Integer.toString(data));
                if (data == 1) {
                    text += " " + address + " protocol " + protocolType;
                }
                break;
            case 2:
                text = "FLAGS " + flagsText;
                break;
            case 3:
                text = "ERROR " + data;
                break;
            case 4:
                text = "DATA " + data;
                break;
            default:
                text = "EVENT " + type + " " + data;
                break;
        }
        String stamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(new Date());
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/oblinkdebug");
            dir.mkdirs();
            Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "OBLinkDebugSimpleLog.txt"), true), "Shift_JIS");
            try {
                writer.write(stamp + " " + text + "\r\n");
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
