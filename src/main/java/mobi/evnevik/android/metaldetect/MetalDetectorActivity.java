/*
 * Reads the magnetic field sensor, shows the field strength, and raises an alert made of visuals,
 * a sound and a vibration when the reading passes a threshold from the preferences. onResume
 * registers the sensor unless the voice button turned detection off, creates the alarm player from
 * the chosen sound, and loads the unit, threshold and vibrate settings. onPause unregisters the
 * sensor and releases the player, so onSensorChanged and the voice button depend on onResume
 * having run. AppManager is started in onCreate and reports ready gifts through the StateListener
 * callbacks, which post runnables to the UI thread.
 */
package mobi.evnevik.android.metaldetect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.text.DecimalFormat;

import mobi.evnevik.android.fw.AppManager;
import mobi.evnevik.android.fw.ExitDialog;
import mobi.evnevik.android.fw.GIFTView;
import mobi.evnevik.android.fw.StateListener;

public class MetalDetectorActivity extends Activity implements SensorEventListener, OnClickListener, StateListener {


    private TextView valueText, maxLabel, minLabel;
    private ImageView settingsIcon, aboutIcon, indicatorIcon, alertIcon, unitIcon;
    private Button voiceButton;
    private SensorManager sensorManager = null;
    private Sensor magnetometer = null;
    /**
     * One decimal with at least one integer digit, so 48.27 shows as 48.3 and 0.04 as 0.0.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.0");
    /**
     * Length of the last field vector, in microtesla when metricUnit is set and that value times
     * ten otherwise.
     */
    private double magnitude;

    /**
     * Only detectionEnabled starts true. The others stay false until onResume reads the
     * preferences.
     */
    private boolean vibrateEnabled, metricUnit, vibrateSetting, detectionEnabled = true;
    /**
     * Kept on the same scale as magnitude: the stored preference when metric, and ten times it
     * otherwise, so 200 becomes 2000.
     */
    private int threshold;
    private float axisX, axisY, axisZ;
    /**
     * Public and static, and assigned in onCreate before onResume first reads it.
     */
    public static SharedPreferences prefs;

    /**
     * Set to the newest created instance in onCreate.
     */
    public static MetalDetectorActivity instance;


    private GoogleAnalyticsTracker tracker;

    private static final String START_PAGE_VIEW = "/metaldetector_18";


    GIFTView scanGifView;
    GIFTView warningGifView;
    private MediaPlayer alarmPlayer;

    /**
     * Makes the ready callback post ShowGiftRunnable at most once per instance, and onCreate
     * resets it to false.
     */
    private boolean warningGiftReady = false;
    @Override
    public final void onWarningGiftReady() {
        if(!warningGiftReady){
        	warningGiftReady = true;
        	runOnUiThread(new ShowGiftRunnable(this));
        }
    }
    
    private boolean scanGiftReady = false;
    @Override
    public final void onScanGiftReady() {
    	// Unlike the warning callback, this one also does nothing once the activity is finishing.
    	if (!isFinishing() && !scanGiftReady) {
    		scanGiftReady = true;
    		runOnUiThread(new OpenGiftRunnable(this));
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903044);
        MetalDetectorActivity.instance = this;
        warningGiftReady = false;
        scanGiftReady = false;
        // gift button stays hidden until a gift is ready
        findViewById(2131427359).setVisibility(View.GONE);
        findViewById(2131427359).setOnClickListener(this);
 
        AppManager.getInstance().init(this);
      
		String from = getIntent().getStringExtra("from");
		String stat = getIntent().getStringExtra("stat");
		String n2 = getIntent().getStringExtra("rid_n2");
		// A launch from a notification, marked by both extras, starts AppManager in notification
		// mode with the n2 id. The marker extras are then removed and the intent stored back, so a
		// later getIntent no longer looks like a notification launch.
		if ("not_de".equals(from) && "1".equals(stat)) {
			AppManager.getInstance().startFromNotification(MetalDetectorActivity.this, n2);
			Intent it = getIntent();
			it.removeExtra("from");
			it.removeExtra("stat");
			setIntent(it);
		} else {
			AppManager.getInstance().start(MetalDetectorActivity.this);
		}
 
        
        AppManager.getInstance().setStateListener(this);
        
        // createFromAsset throws if the font file is missing from assets.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DS-DIGI.TTF");
        valueText = findViewById(2131427350);
        valueText.setTypeface(typeFace);
        maxLabel = findViewById(2131427352);
        minLabel = findViewById(2131427353);
        alertIcon = findViewById(2131427351);
        unitIcon = findViewById(2131427358);
        // bringToFront raises these views above their siblings in drawing order.
        alertIcon.bringToFront();
        minLabel.bringToFront();
        maxLabel.bringToFront();
        settingsIcon = findViewById(2131427348);
        aboutIcon = findViewById(2131427347);
        indicatorIcon = findViewById(2131427349);
        voiceButton = findViewById(2131427354);
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// Without a magnetometer only a toast appears, and registerListener with a null sensor
		// returns false, so no readings arrive.
		if (magnetometer == null) {
			Toast.makeText(this, this.getString(2131296265),
			Toast.LENGTH_LONG).show();
		}

        settingsIcon.setOnClickListener(this);
        aboutIcon.setOnClickListener(this);

        voiceButton.setOnClickListener(this);

        prefs = getSharedPreferences("mobi.evnevik.android.metaldetect_preferences", Activity.MODE_PRIVATE);
        
        tracker = GoogleAnalyticsTracker.getInstance();
        // The middle argument is the dispatch period in seconds, and the start page is tracked
        // once for each create.
        tracker.startNewSession("UA-00000000-0", 20, this);
        tracker.trackPageView(START_PAGE_VIEW);
        
   }

    @Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
    
    @Override
    protected void onDestroy() {
        tracker.stopSession();
        if (warningGifView != null) {
            warningGifView.release();
        }

        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes first to a warning gif view that is showing, then to a scan gif view that
            // is showing, and only when neither shows does it open the exit dialog. The dialog
            // ignores touches outside it.
            if (warningGiftReady && warningGifView != null && warningGifView.isShowing()) {
                return warningGifView.onKeyDown(keyCode, event);
            } else if (scanGiftReady && scanGifView !=null && scanGifView.isShowing()) {
                return scanGifView.onKeyDown(keyCode, event);
            } else {
            	
            	 ExitDialog dialog = new ExitDialog(this);
                 dialog.setCanceledOnTouchOutside(false);
                 dialog.setListener(new ExitClickListener(this));

                 dialog.show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause unregisters the sensor and releases the player, and onResume creates a new
        // one, so alarmPlayer can be used only between onResume and onPause.
        sensorManager.unregisterListener(this);
        if (alarmPlayer.isPlaying()) {
            alarmPlayer.stop();
        }
        alarmPlayer.release();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            axisX = event.values[0];
            axisY = event.values[1];
            axisZ = event.values[2];

            if (metricUnit) {
				// Magnitude is the vector length, so axes (30, 40, 0) give 50.0, or 500.0 on the
				// non-metric scale.
				magnitude = Math.sqrt((axisX * axisX) + (axisY * axisY) + (axisZ * axisZ));			
			} else {
				magnitude = Math.sqrt((axisX * axisX) + (axisY * axisY) + (axisZ * axisZ))*10;
			}

			// At or below the threshold, vibration is re-armed if the setting allows. The alert is
			// hidden and the alarm paused only while the alert is shown, so the views change only
			// when the reading drops back.
			if (magnitude <= threshold) {				
				if (vibrateSetting) {
					vibrateEnabled = true;
				}
				
				if (alertIcon.isShown()) {
					alertIcon.setVisibility(ImageView.INVISIBLE);
					maxLabel.setVisibility(TextView.INVISIBLE);
					minLabel.setVisibility(TextView.INVISIBLE);
					indicatorIcon.setBackgroundResource(2130837527);
					valueText.setTextColor(Color.GREEN);
					if (alarmPlayer.isPlaying()) {
						alarmPlayer.pause();
					}
				}
			} else if (magnitude > threshold) {
				// Every event above the threshold sets the alert views again and starts the alarm
				// when SetSound (default true) is on, and start resumes a paused player.
				indicatorIcon.setBackgroundResource(2130837535);
				indicatorIcon.postInvalidate();
				valueText.setTextColor(Color.RED);
				alertIcon.setVisibility(ImageView.VISIBLE);
			
				maxLabel.setVisibility(TextView.VISIBLE);
				minLabel.setVisibility(TextView.VISIBLE);
				
				if (prefs.getBoolean("SetSound", true)) {
					alarmPlayer.start();
				}

				// Vibrates for 500 ms once per crossing: the flag clears here and is set again
				// only after the reading drops to or below the threshold with vibration on.
				if (vibrateEnabled) {
					((Vibrator) getSystemService(Context.VIBRATOR_SERVICE))
							.vibrate(500);
					vibrateEnabled = false;
				}
			}
			// The reading updates on every magnetic event, above or below the threshold.
			valueText.setText(decimalFormat.format(magnitude));
        }
	}

    @Override
	public void onClick(View view) {
        switch (view.getId()) {
            case 2131427348:

                Intent intent = new Intent();
                intent.setClass(MetalDetectorActivity.this,
                        SettingActivity.class);

                startActivity(intent);
                break;
            case 2131427347:

                Intent it = new Intent();
                it.setClass(MetalDetectorActivity.this, About.class);
                startActivity(it);
                break;
            case 2131427354:


                // The voice button turns detection itself off and on. Off unregisters the sensor.
                // On registers again and replaces the player with one from the same sound as
                // preference 0.
                if (detectionEnabled) {
                    detectionEnabled = false;
                    voiceButton.setBackgroundResource(2130837511);
                    sensorManager.unregisterListener(this);
                    if (alarmPlayer.isPlaying()) {
                        alarmPlayer.stop();
                    }
                    Toast.makeText(this, this
                            .getString(2131296282), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    detectionEnabled = true;
                    voiceButton.setBackgroundResource(2130837533);
                    sensorManager.registerListener(this, magnetometer,
                            SensorManager.SENSOR_DELAY_NORMAL);
                    // The old player is released before its replacement is created, and the next
                    // onPause and onResume pair rebuilds the player from the preference.
                    alarmPlayer.release();
                    alarmPlayer = MediaPlayer.create(getApplicationContext(), 2131099648);
                    Toast.makeText(this, this
                            .getString(2131296281), Toast.LENGTH_SHORT)
                            .show();
                }

                break;
            case 2131427359:
                // The gift view shows the warning gif view only after its ready flag is set.
                if (warningGiftReady && warningGifView != null) {
                    warningGifView.show(true);
                }
                break;
            default:
                break;
        }
    }


	@Override
	protected void onResume() {
		super.onResume();
		// Detection turned off with the voice button stays off until the button turns it on.
		if (detectionEnabled) {
			sensorManager.registerListener(
					this,
					magnetometer,
					SensorManager.SENSOR_DELAY_NORMAL
			);
		}
		
        // alarm sound chosen in the settings
        switch (prefs.getInt("warning_voice", 0)) {
            // Values 0 to 4 pick one of five sounds, and any other value falls back to the first,
            // the same as 0.
            case 0:
                alarmPlayer = MediaPlayer.create(getApplicationContext(), 2131099648);
                break;
            case 1:
                alarmPlayer = MediaPlayer.create(getApplicationContext(), 2131099649);
                break;
            case 2:
                alarmPlayer = MediaPlayer.create(getApplicationContext(), 2131099650);
                break;
            case 3:
                alarmPlayer = MediaPlayer.create(getApplicationContext(), 2131099651);
                break;
            case 4:
                alarmPlayer = MediaPlayer.create(getApplicationContext(), 2131099652);
                break;
            default:
                alarmPlayer = MediaPlayer.create(getApplicationContext(), 2131099648);
                break;

        }

        // vibrateSetting keeps the preference, while vibrateEnabled is the one-shot flag that
        // onSensorChanged clears after vibrating.
        vibrateEnabled = prefs.getBoolean("SetVibrate", true);
        vibrateSetting = vibrateEnabled;

        // The unit is matched by its last character: ending in 1 means metric with the stored
        // threshold (default 200), and ending in 2 multiplies the threshold by ten. Any other
        // ending leaves the unit icon, metricUnit and threshold unchanged, which on the first
        // resume means false and 0.
        if (prefs.getString("Unit", "1").endsWith("1")) {
            unitIcon.setBackgroundResource(2130837557);
            metricUnit = true;
            threshold = prefs.getInt("Thresholds", 200);
        } else if (prefs.getString("Unit", "1").endsWith("2")) {
            unitIcon.setBackgroundResource(2130837532);
            metricUnit = false;
            threshold = prefs.getInt("Thresholds", 200) * 10;
        }

	}
}
