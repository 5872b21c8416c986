/*
 * Builds a home-screen driver stats panel by inflating its layout into itself. Tapping the
 * expander row animates the panel's height between a collapsed height and a near-full-screen
 * height. Callers fill it separately with seven-day totals, behaviour metric tiles and list, EV
 * battery status and a privacy section. The expanded flag is shared between the click listener and
 * the animator end listener, and permanentHeight is the collapse target, which the privacy section
 * replaces through setNewDefaultHeight. The privacy switch and menu send PrivacyService requests;
 * each success re-fetches the driver assignment and runs updatePrivacySection again.
 */
package com.lorvarix.smarterdriver.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarix.client.platform.model.DriverAssignmentDTO;
import com.lorvarix.client.platform.model.PersonMetricsResultDto;
import com.lorvarix.services.database.model.EVDB;
import com.lorvarix.services.database.model.EVDB_Table;
import com.lorvarix.smarterdriver.R;
import com.lorvarix.smarterdriver.core.AccountManager;
import com.lorvarix.smarterdriver.core.RemoteConfigManager;
import com.lorvarix.smarterdriver.ui.fragment.HomeFragment;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import lib.common.backend.api.driver.PersonMetricsRepository;
import lib.common.backend.api.driver.privacy.PrivacyService;
import lib.common.backend.api.driver.privacy.callback.DriverAssignmentCallback;
import lib.common.backend.api.driver.privacy.callback.PrivacyCallback;
import lib.common.data.stats.TripStatisticsCalculator;
import lib.common.state.DriverStatsState;
import lib.common.ui.adapter.PersonMetricsAdapter;
import lib.common.ui.format.ValueFormatter;
import lib.common.util.config.FeatureKeys;
import lib.common.util.helper.ErrorLogger;
import lib.common.util.helper.UnitUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A vertical LinearLayout whose children come from include_homepage_driver_stats; every
 * constructor calls init, so expandLayer and the height dimensions are set before any public
 * method runs.
 */
public class PullDownDriverStatsView extends LinearLayout {

    /**
     * Tappable row (b_expander) that toggles expansion; it also holds the arrow icon rotated when
     * an animation ends, and it is hidden when there are no KPIs.
     */
    private LinearLayout expandLayer;
    /**
     * Flipped right after an animation starts, not when it ends, so onAnimationEnd reads the state
     * being moved to.
     */
    private boolean expanded = false;
    /**
     * Looked up only in showStatistics, so this and progressBar stay null until that method runs.
     */
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Collapsed height in pixels; it starts at driverStatsPermanentVehicleHeight, each
     * setNewDefaultHeight call replaces it, and the collapse animation returns to it.
     */
    private int permanentHeight;
    /**
     * Target of the expand animation; it stays 0 until set7DaysStatistics computes it, so that
     * method must run before the first expand.
     */
    private int expandedHeight;
    /**
     * Fixed height applied without animation when showStatistics finds no metrics.
     */
    private int noKpiHeight;

    public PullDownDriverStatsView(Context context) {
        super(context);
        init(context);
    }

    public PullDownDriverStatsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullDownDriverStatsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each getter looks its view up in the inflated tree on every call; the cast throws
     * ClassCastException if the layout's view type differs, and the result is returned as a plain
     * View.
     */
    public View getAssignedText() {
        return (TextView) findViewById(R.id.assigned_vehicle);
    }

    public View getVehicleAssignedLayout() {
        return (RelativeLayout) findViewById(R.id.assign_vehicle_layout);
    }

    public View getAssignedButton() {
        return (Button) findViewById(R.id.btn_assign_vehicle);
    }

    public View getAssignedHeader() {
        return (TextView) findViewById(R.id.assigned_vehicle_header);
    }

    public LinearLayout getExpandLayer() {
        return expandLayer;
    }

    /**
     * Uses the four-argument LinearLayout constructor from API 21; the annotation only tells lint
     * about that level.
     */
    @TargetApi(21)
    public PullDownDriverStatsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * While expanded, every touch that reaches this view is consumed, so touches on empty parts of
     * the panel go no further; when collapsed, normal LinearLayout handling applies.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (expanded) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing when the fragment, its account manager, the features or the context is null.
     * Without the lastSevenDaysStatistics feature the seven-day views become INVISIBLE, so they
     * keep their space.
     */
    public void set7DaysStatistics(HomeFragment homeFragment) {
        if (homeFragment != null) {
            if (homeFragment.getAccountManager() != null && homeFragment.getAccountManager().getFeatures() != null && homeFragment.getContext() != null) {
                boolean hasSevenDayStats = homeFragment.getAccountManager().getFeatures().contains(new FeatureKeys().lastSevenDaysStatistics);
                if (hasSevenDayStats) {
                    findViewById(R.id.last_7_days_wrapper).setVisibility(View.VISIBLE);
                    findViewById(R.id.t_last_7_days).setVisibility(View.VISIBLE);
                    TripStatisticsCalculator calculator = new TripStatisticsCalculator();
                    // first is the distance total and second the duration total, both for the last
                    // 7 days.
                    Pair<BigDecimal, Long> last7DaysData = calculator.getTotalsForLastDays(getContext(), 7);
                    UnitUtils.UnitType unitType = UnitUtils.getUnitType(getContext());
                    // formatDistance returns the number text and the unit text separately, and
                    // they go into two TextViews.
                    Pair<String, String> formattedDistance = UnitUtils.formatDistance(getContext(), unitType, last7DaysData.first);
                    TextView distance = (TextView) findViewById(R.id.t_distance);
                    distance.setText(formattedDistance.first);
                    TextView distanceUnits = (TextView) findViewById(R.id.t_distance_units);
                    distanceUnits.setText(formattedDistance.second);
                    // Duration value, split into hours and minutes
                    long milliseconds = last7DaysData.second;
                    // Example: a total of 5400 gives hours 5400 / 3600 = 1 and minutes 5400 % 3600
                    // / 60 = 30, shown as 01:30. Hours have no upper limit, so 360000 shows as
                    // 100:00.
                    long hours = milliseconds / 3600;
                    long minutes = milliseconds % 3600 / 60;
                    ((TextView) findViewById(R.id.t_time)).setText(String.format(Locale.UK, "%02d:%02d", hours, minutes));
                } else {
                    findViewById(R.id.last_7_days_wrapper).setVisibility(View.INVISIBLE);
                    findViewById(R.id.t_last_7_days).setVisibility(View.INVISIBLE);
                }
                // Recomputed in both branches on each call, so the expand target follows the
                // current display height.
                expandedHeight = calculateExpandedHeight(homeFragment.getContext());
            }
        }
    }

    /**
     * canSelect is a boxed Boolean, so null throws on unboxing; GONE also removes the chevron's
     * space from layout.
     */
    public void setChevronVisible(Boolean canSelect) {
        ImageView chev = (ImageView) findViewById(R.id.assignChevronRight);

        if (canSelect) {
            chev.setVisibility(View.VISIBLE);
        } else {
            chev.setVisibility(View.GONE);
        }
    }

    public void setDividerVisible(Boolean visible) {
        View divider = findViewById(R.id.view_divider_assign_button);
        // change the visibility of the view with the given argument
        if (visible) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the panel by animating the layout height over 400 ms, either from permanentHeight to
     * expandedHeight or back. It then flips expanded and mirrors the value in DriverStatsState.
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!expanded) {
                // The title appears before expanding starts; expandAnimatorListener hides it again
                // only after a collapse finishes.
                findViewById(R.id.driver_behavior_title).setVisibility(View.VISIBLE);
                ValueAnimator va = ValueAnimator.ofInt(permanentHeight, expandedHeight);
                int mDuration = 400; //in millis
                va.setDuration(mDuration);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        // Writes into the existing LayoutParams on each frame; requestLayout makes
                        // the parent measure the view again at the new height.
                        getLayoutParams().height = value.intValue();
                        requestLayout();
                    }
                });
                va.addListener(expandAnimatorListener);

                va.start();
                // Set just after start and before any frame runs, so onAnimationEnd sees true and
                // turns the arrow to 270.
                expanded = true;
                DriverStatsState.setExpanded(true);
            } else {
                // Animates from expandedHeight back to the current permanentHeight, which
                // setNewDefaultHeight may have changed since the panel expanded.
                ValueAnimator va = ValueAnimator.ofInt(expandedHeight, permanentHeight);
                int mDuration = 400; //in millis
                va.setDuration(mDuration);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        getLayoutParams().height = value.intValue();
                        requestLayout();
                    }
                });
                va.start();
                va.addListener(expandAnimatorListener);
                expanded = false;
                DriverStatsState.setExpanded(false);
            }
        }
    };

    /**
     * Shared by the expand and collapse animators and acts only at the end: the arrow turns to 270
     * degrees when expanded and 90 when collapsed, and a collapse also hides the behaviour title.
     */
    Animator.AnimatorListener expandAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (expanded) {
                expandLayer.findViewById(R.id.i_arrow).setRotation(270);
            } else {
                expandLayer.findViewById(R.id.i_arrow).setRotation(90);
                try {
                    findViewById(R.id.driver_behavior_title).setVisibility(INVISIBLE);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        } // Do nothing.

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

    };


    /**
     * Returns the screen height in pixels minus the menuHeight dimension; for example,
     * heightPixels 1920 and menuHeight 168 give 1752. If no WindowManager is returned, the metrics
     * stay 0 and the result is minus menuHeight.
     */
    public static int calculateExpandedHeight(Context context) {

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return Math.round(outMetrics.heightPixels) - context.getResources().getDimensionPixelSize(R.dimen.menuHeight);

    }

    /**
     * Fills the cleaner, safer and smoother percentage tiles from the metrics stored for personId.
     * If hasKpis is false or the list is null, it hides the expander and the behaviour title with
     * GONE.
     */
    public void populateBehaviourStats(Context context, String personId, boolean hasKpis) {

        ArrayList<PersonMetricsResultDto> driveGuardStats = PersonMetricsRepository.getInstance().getPersonMetrics(context, personId, false);
        Boolean showStats = hasKpis && driveGuardStats != null;
        if (showStats) {

            String milesShort = context.getString(UnitUtils.getUnitType(context) == UnitUtils.UnitType.IMPERIAL ? R.string.miles_short : R.string.kilometres_short);
            boolean hasPersonMetricsSmoother = false;
            boolean hasPersonMetricsCleaner = false;
            boolean hasPersonMetricsSafer = false;

            // stops at the first matching metric that has no value
            for (PersonMetricsResultDto driveGuardStat : driveGuardStats) {
                // Keys are matched against the repository's MetricKey strings, and other keys are
                // skipped; a break leaves later metrics unread, so their tiles get the dash below.
                if (driveGuardStat.getKey().equals(PersonMetricsRepository.MetricKey.DRIVING_PERCENTAGE.getStrVal())) {
                    if (driveGuardStat.getValue() == null) {
                        break;
                    }
                    double percentage = driveGuardStat.getValue() == null ? 0 : driveGuardStat.getValue().doubleValue();
                    TextView tv = (TextView) findViewById(R.id.t_cleaner_value);
                    // abs shows a negative value as positive, so -4.2 shows as 4.2; the number
                    // text comes from ValueFormatter.
                    tv.setText(ValueFormatter.format(Math.abs(percentage)));
                    ((TextView) findViewById(R.id.t_cleaner_units)).setText("%");
                    hasPersonMetricsCleaner = true;
                } else if (driveGuardStat.getKey().equals(PersonMetricsRepository.MetricKey.SPEEDING_PERCENTAGE.getStrVal())) {
                    if (driveGuardStat.getValue() == null) {
                        break;
                    }
                    // Safer shows the complement of the speeding share: 12.5 gives 100 - 12.5 =
                    // 87.5, and because of abs a value of 130 shows as 30.
                    double percentage = 100 - (driveGuardStat.getValue() == null ? 0 : driveGuardStat.getValue().doubleValue());
                    TextView tv = (TextView) findViewById(R.id.t_safer_value);
                    tv.setText(ValueFormatter.format(Math.abs(percentage)));
                    ((TextView) findViewById(R.id.t_safer_units)).setText("%");
                    hasPersonMetricsSafer = true;
                } else if (driveGuardStat.getKey().equals(PersonMetricsRepository.MetricKey.HARSH_EVENTS_PERCENTAGE.getStrVal())) {
                    if (driveGuardStat.getValue() == null) {
                        break;
                    }
                    double percentage = driveGuardStat.getValue() == null ? 0 : driveGuardStat.getValue().doubleValue();
                    TextView tv = (TextView) findViewById(R.id.t_smoother_value);
                    tv.setText(ValueFormatter.format(Math.abs(percentage)));
                    ((TextView) findViewById(R.id.t_smoother_units)).setText("%");
                    hasPersonMetricsSmoother = true;
                }

            }

            // Each tile not filled in the loop, because its key was absent or the loop stopped
            // early, shows a dash with an empty unit.
            if (!hasPersonMetricsCleaner) {
                ((TextView) findViewById(R.id.t_cleaner_value)).setText("-");
                ((TextView) findViewById(R.id.t_cleaner_units)).setText("");
            }
            if (!hasPersonMetricsSmoother) {
                ((TextView) findViewById(R.id.t_smoother_value)).setText("-");
                ((TextView) findViewById(R.id.t_smoother_units)).setText("");
            }
            if (!hasPersonMetricsSafer) {
                ((TextView) findViewById(R.id.t_safer_value)).setText("-");
                ((TextView) findViewById(R.id.t_safer_units)).setText("");
            }
        } else {
            // Uses GONE here, while showStatistics uses INVISIBLE, so this branch also gives up
            // the expander's space.
            expandLayer.setVisibility(GONE);
            findViewById(R.id.driver_behavior_title).setVisibility(GONE);
        }

    }

    /**
     * With metrics, it fills the tiles (populateBehaviourStats repeats the same lookup), shows the
     * expander, hides the progress bar and binds a PersonMetricsAdapter to the recycler. Without
     * metrics, it shrinks the panel to noKpiHeight at once.
     */
    public void showStatistics(Context context, String personId, boolean hasKpis) {
        PersonMetricsRepository statisticsProvider = PersonMetricsRepository.getInstance();
        ArrayList<PersonMetricsResultDto> driveGuardStats = statisticsProvider.getPersonMetrics(context, personId, false);
        Boolean showStats = hasKpis && driveGuardStats != null;
        if (showStats) {
            populateBehaviourStats(context, personId, hasKpis);
            expandLayer.setVisibility(VISIBLE);
            PersonMetricsAdapter adapter = new PersonMetricsAdapter(context, personId, driveGuardStats);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            recyclerView = (RecyclerView) findViewById(R.id.recycler);
            progressBar.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        } else {
            // The expander keeps its space, the height is forced to noKpiHeight without animation,
            // and permanentHeight is left unchanged.
            expandLayer.setVisibility(INVISIBLE);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            progressBar.setVisibility(GONE);
            findViewById(R.id.driver_behavior_title).setVisibility(GONE);
            getLayoutParams().height = noKpiHeight;
            requestLayout();
        }

    }

    /**
     * Inflates the layout with this view as parent and attaches it, then caches the expander and
     * the two heights. Every other method looks views up in this tree, so this has to run first.
     */
    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_homepage_driver_stats, this, true);
        expandLayer = (LinearLayout) findViewById(R.id.b_expander);
        permanentHeight = getResources().getDimensionPixelSize(R.dimen.driverStatsPermanentVehicleHeight);
        noKpiHeight = getResources().getDimensionPixelSize(R.dimen.driverStatsDefaultHeight_no_kpi);
        expandLayer.setOnClickListener(expandClickListener);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Animates from the old collapsed height to newHeight and stores it, so later collapses return
     * there; this runs whether or not the panel is expanded.
     */
    public void setNewDefaultHeight(int newHeight) {
        animateHeight(permanentHeight, newHeight);
        permanentHeight = newHeight;
    }

    /**
     * The same 400 ms height animation as the expander, but without expandAnimatorListener, so the
     * arrow and title are left as they are.
     */
    private void animateHeight(int prevHeight, int newHeight) {
        ValueAnimator va = ValueAnimator.ofInt(prevHeight, newHeight);
        int mDuration = 400; //in millis
        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                getLayoutParams().height = value.intValue();
                requestLayout();
            }
        });
        va.start();
    }

    /**
     * Reads the single EVDB row for personId through DBFlow. The EV area shows only if the row
     * exists and both the charging flag and the battery level are set. While charging it shows
     * minutes remaining, otherwise the remaining range; if that value is missing, the area becomes
     * INVISIBLE.
     */
    public void updateEvStatus(String personId) {
        EVDB evdb = SQLite.select()
                .from(EVDB.class)
                .where(EVDB_Table.personId.eq(personId)).querySingle();

        if (evdb != null && evdb.isElectricCharging() != null && evdb.getElectricBatteryLevelPercent() != null) {

            findViewById(R.id.ev_wrapper).setVisibility(VISIBLE);
            AppCompatImageView chargingIcon = (AppCompatImageView) findViewById(R.id.i_ev_battery);
            chargingIcon.setImageResource(evdb.getBatteryIcon());

            ((TextView) findViewById(R.id.t_ev_percentage)).setText(UnitUtils.formatPercentage(evdb.getElectricBatteryLevelPercent().floatValue()));

            if (evdb.isElectricCharging()) {
                if (evdb.getElectricChargingTimeRemainingMins() != null) {
                    ((TextView) findViewById(R.id.t_ev_range_or_time)).setText(evdb.getElectricChargingTimeRemainingMins().intValue() + "");
                    ((TextView) findViewById(R.id.t_ev_range_or_time_left)).setText(R.string.min_left);
                } else {
                    findViewById(R.id.ev_wrapper).setVisibility(INVISIBLE);
                }
            } else {

                if (evdb.getElectricRangeKm() != null) {

                    UnitUtils.UnitType unitType = UnitUtils.getUnitType(getContext());
                    // The stored range is in kilometres; for imperial units it is multiplied by
                    // KM_TO_MILES before formatting, so both the number and the unit text match
                    // the setting.
                    BigDecimal rangeToShow = BigDecimal.valueOf(evdb.getElectricRangeKm().doubleValue());
                    if (unitType == UnitUtils.UnitType.IMPERIAL) {
                        rangeToShow = rangeToShow.multiply(UnitUtils.KM_TO_MILES);
                    }
                    Pair<String, String> fuelDistance = UnitUtils.formatDistance(getContext(), unitType, rangeToShow);
                    ((TextView) findViewById(R.id.t_ev_range_or_time)).setText(fuelDistance.first); // Value
                    ((TextView) findViewById(R.id.t_ev_range_or_time_left)).setText(getContext().getString(R.string.unit_left, fuelDistance.second));

                } else {
                    findViewById(R.id.ev_wrapper).setVisibility(INVISIBLE);
                }
            }
        } else {
            findViewById(R.id.ev_wrapper).setVisibility(INVISIBLE);
        }

    }

    //<editor-fold desc="privacy mode">
    private boolean privacyListenersPending = true;
    /**
     * Holds the account last passed to setupPrivacyListeners; the popup menu listener reads it
     * here because that listener is a field created at construction.
     */
    AccountManager currentDriver = null;

    /**
     * Sets up the privacy row and picks the collapsed height from four cases: privacy on, privacy
     * off, feature unavailable (assign-vehicle height minus privacy_wrapper_off_subtract), or not
     * driver-managed (assign-vehicle height). It ends by animating to that height.
     */
    public void updatePrivacySection(final AccountManager privacyInterface, boolean isDriverManage, boolean tempPrivateModeNow, boolean tempPrivateModeNext) {
        boolean driverPrivacyPresent = privacyInterface.getFeatures().contains("use_temporary_privacy");
        // The feature needs both the remote config flag and the account's use_temporary_privacy
        // feature.
        boolean isTempPrivacyEnabled = RemoteConfigManager.getConfig().getBoolean("privacy_official_enable_android") && driverPrivacyPresent;
        int newHeight;

        if (isDriverManage) {
            if (isTempPrivacyEnabled) {
                findViewById(R.id.privacy_wrapper).setVisibility(VISIBLE);

                if (tempPrivateModeNow) {
                    ((SwitchCompat) findViewById(R.id.switch_privacy)).setChecked(true);
                    findViewById(R.id.privacy_mode_description).setVisibility(VISIBLE);
                    findViewById(R.id.privacy_selection_chevron).setVisibility(VISIBLE);
                    newHeight = getResources().getDimensionPixelSize(R.dimen.driverStatsPrivacyOn);
                    // tempPrivateModeNext picks the next-ride wording; otherwise the end-of-day
                    // wording is shown.
                    if (tempPrivateModeNext) {
                        ((TextView) findViewById(R.id.privacy_mode_selection)).setText(R.string.privacy_next_ride);
                        ((TextView) findViewById(R.id.privacy_mode_description)).setText(R.string.privacy_next_ride_description);
                    } else {
                        ((TextView) findViewById(R.id.privacy_mode_selection)).setText(R.string.privacy_end_of_day);
                        ((TextView) findViewById(R.id.privacy_mode_description)).setText(R.string.privacy_end_of_day_description);
                    }
                } else {
                    ((SwitchCompat) findViewById(R.id.switch_privacy)).setChecked(false);
                    ((TextView) findViewById(R.id.privacy_mode_selection)).setText(R.string.off);
                    findViewById(R.id.privacy_selection_chevron).setVisibility(GONE);
                    findViewById(R.id.privacy_mode_description).setVisibility(GONE);
                    newHeight = getResources().getDimensionPixelSize(R.dimen.driverStatsPrivacyOff);
                }
                // Called on every update so that currentDriver follows the latest account, even
                // though the listeners are attached only once.
                setupPrivacyListeners(privacyInterface);
            } else {
                findViewById(R.id.privacy_wrapper).setVisibility(GONE);
                newHeight = getResources().getDimensionPixelSize(R.dimen.driverStatsAssignVehicleHeight) - getResources().getDimensionPixelSize(R.dimen.privacy_wrapper_off_subtract);
            }
        } else {
            findViewById(R.id.privacy_wrapper).setVisibility(GONE);
            newHeight = getResources().getDimensionPixelSize(R.dimen.driverStatsAssignVehicleHeight);
        }

        setNewDefaultHeight(newHeight);
    }

    private void setupPrivacyListeners(final AccountManager privacyInterface) {

        // Assigned before the once-only check, so the duration menu always uses the newest
        // account.
        currentDriver = privacyInterface;
        // only do this once
        if (privacyListenersPending) {
            privacyListenersPending = false;
            // This listener keeps the account from the first call; later accounts reach only the
            // menu, through currentDriver.
            findViewById(R.id.switch_privacy).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isChecked already reflects the tap here, so true means the user has just
                    // switched privacy on.
                    boolean isOn = ((SwitchCompat) findViewById(R.id.switch_privacy)).isChecked();
                    if (isOn) {
                        enableTemporaryPrivacy(privacyInterface);
                    } else {
                        disableTemporaryPrivacy(privacyInterface);
                    }
                }
            });

            // Opens the duration menu only while privacy is on; the selection text and its chevron
            // share it, and the menu is anchored to privacy_mode_label.
            OnClickListener privacyModeClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isOn = ((SwitchCompat) findViewById(R.id.switch_privacy)).isChecked();
                    if (isOn) {
                        showPrivacyMenu(findViewById(R.id.privacy_mode_label));
                    }
                }
            };

            findViewById(R.id.privacy_mode_selection).setOnClickListener(privacyModeClickListener);
            findViewById(R.id.privacy_selection_chevron).setOnClickListener(privacyModeClickListener);
        }

    }

    /**
     * Disables the switch while the request runs so it can't be toggled again, and always asks for
     * the NEXT duration. On success it re-enables the switch and redraws from fresh data; on error
     * it re-enables, sets the switch back to off and logs.
     */
    private void enableTemporaryPrivacy(final AccountManager privacyInterface) {
        findViewById(R.id.switch_privacy).setEnabled(false);
        new PrivacyService(getContext(), privacyInterface).updateTemporaryPrivacy(PrivacyService.PrivacyDuration.NEXT, new PrivacyCallback() {
            @Override
            public void onSuccess(@Nullable String s) {
                findViewById(R.id.switch_privacy).setEnabled(true);
                refreshDriverData(privacyInterface);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                findViewById(R.id.switch_privacy).setEnabled(true);
                ((SwitchCompat) findViewById(R.id.switch_privacy)).setChecked(false);
                ErrorLogger.log("updateTemporaryPrivacy thrown an exception ", e);
            }
        });
    }

    /**
     * Mirrors enableTemporaryPrivacy, except that an error sets the switch back to checked.
     */
    private void disableTemporaryPrivacy(final AccountManager privacyInterface) {
        findViewById(R.id.switch_privacy).setEnabled(false);
        new PrivacyService(getContext(), privacyInterface).deleteTemporaryPrivacy(new PrivacyCallback() {
            @Override
            public void onSuccess(@Nullable String s) {
                findViewById(R.id.switch_privacy).setEnabled(true);
                refreshDriverData(privacyInterface);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                findViewById(R.id.switch_privacy).setEnabled(true);
                ((SwitchCompat) findViewById(R.id.switch_privacy)).setChecked(true);
                ErrorLogger.log("deleteTemporaryPrivacy thrown an exception ", e);
            }
        });
    }

    /**
     * A driver counts as managed when the default or the temporary vehicle id is non-empty;
     * updatePrivacySection then animates the height again. On error it only logs, so the row keeps
     * its current state.
     */
    private void refreshDriverData(final AccountManager privacyInterface) {
        new PrivacyService(getContext(), privacyInterface).getDriverAssignment(new DriverAssignmentCallback() {
            @Override
            public void onSuccess(@NonNull DriverAssignmentDTO assignment) {
                boolean isDriverManage = !assignment.getDefaultVehicleId().isEmpty() || !assignment.getTempVehicleId().isEmpty();
                updatePrivacySection(privacyInterface, isDriverManage, assignment.getTempPrivateMode(), assignment.getTempPrivateModeNextJourneyOnly());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                ErrorLogger.log("refreshDriverData thrown an exception ", e);
            }
        });
    }

    /**
     * Builds a new PopupMenu each time from menu_privacy_mode_selection and routes clicks to
     * privacyMenuListener.
     */
    private void showPrivacyMenu(View anchor) {
        PopupMenu privacyModePopup = new PopupMenu(getContext(), anchor);
        privacyModePopup.setOnMenuItemClickListener(privacyMenuListener);
        MenuInflater inflater = privacyModePopup.getMenuInflater();
        inflater.inflate(R.menu.menu_privacy_mode_selection, privacyModePopup.getMenu());
        privacyModePopup.show();
    }

    /**
     * Maps the two menu items to the TODAY and NEXT durations for currentDriver; other ids do
     * nothing, and returning true marks every click as handled.
     */
    PopupMenu.OnMenuItemClickListener privacyMenuListener = new PopupMenu.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.privacy_selection_mode_day:
                    changePrivacyDuration(PrivacyService.PrivacyDuration.TODAY, currentDriver);
                    break;
                case R.id.privacy_selection_mode_ride:
                    changePrivacyDuration(PrivacyService.PrivacyDuration.NEXT, currentDriver);
                    break;
            }
            return true;
        }
    };


    /**
     * Does nothing while no account is stored; on success it redraws through refreshDriverData,
     * and on error it only logs.
     */
    private void changePrivacyDuration(PrivacyService.PrivacyDuration mode, final AccountManager driver) {
        if (driver != null) {
            new PrivacyService(getContext(), driver).updateTemporaryPrivacy(mode, new PrivacyCallback() {
                @Override
                public void onSuccess(@Nullable String s) {
                    refreshDriverData(driver);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    ErrorLogger.log("changePrivacyDuration thrown an exception ", e);
                }
            });
        }
    }
    //</editor-fold>

}
