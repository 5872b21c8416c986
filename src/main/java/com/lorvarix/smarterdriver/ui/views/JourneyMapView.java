package com.lorvarix.smarterdriver.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorvarix.client.platform.model.Coordinate;
import com.lorvarix.client.platform.model.TrackingJourneyDetailAbstract;
import com.lorvarix.client.platform.model.TrackingJourneyDetailResultDto;
import com.lorvarix.smarterdriver.R;

import shared.ui.library.Styleable;
import shared.ui.library.utils.ErrorLogger;
import shared.ui.library.utils.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The type Journey map view.
 */
public class JourneyMapView extends FrameLayout implements OnMapReadyCallback, View.OnTouchListener,
        GoogleMap.SnapshotReadyCallback
{

    /** The markers dirty flag. */
    public static boolean markersDirty = true;

    /** The force refresh flag. */
    public static boolean forceRefresh = false;

    /** The Map. */
    private GoogleMap map;

    /** The Map view. */
    private MapView mapView;

    /** The Auto load. */
    public boolean autoLoad = false;

    /** The Snapshot on load. */
    public boolean snapshotOnLoad = false;

    /** The Details. */
    private TrackingJourneyDetailAbstract details;

    /** The Markers drawn. */
    private boolean markersDrawn;

    /** The Red marker icon. */
    private static BitmapDescriptor redMarkerIcon;

    /** The Green marker icon. */
    private static BitmapDescriptor greenMarkerIcon;

    /** The Camera padding. */
    private int cameraPadding;

    /**
     * Instantiates a new Journey map view.
     *
     * @param context the context
     */
    public JourneyMapView(Context context)
    {
        super(context);

        readAttributes(null);
    }

    /**
     * Instantiates a new Journey map view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public JourneyMapView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        readAttributes(attrs);
    }

    /**
     * Instantiates a new Journey map view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public JourneyMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
    }

    /**
     * Create map view.
     */
    private void createMapView()
    {

        // Removing all children drops both the previous MapView and its touch overlay, so repeated
        // calls never stack maps.
        if (mapView != null)
        {
            removeAllViews();
            mapView.onPause();
            mapView.onDestroy();
        }

        markersDrawn = false;

        mapView = new MapView(getContext());

        // MapView needs its lifecycle calls forwarded by hand. A null bundle starts it with no
        // saved state, and onResume lets it render straight away.
        mapView.onCreate(null);
        mapView.onResume();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mapView, layoutParams);

        //overlay that consumes all touches on the map
        if (isPlayServicesAvailable())
        {
            // The overlay is added after the map, so it sits on top of it. Because onTouch always
            // returns true, it absorbs every touch and the map cannot be panned. It is only added
            // when Play Services is available.
            FrameLayout touchOverlay = new FrameLayout(getContext());
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            touchOverlay.setOnTouchListener(this);
            addView(touchOverlay, layoutParams);
        }
    }

    /**
     * Load marker icons.
     */
    private void loadMarkerIcons()
    {

        if (!isPlayServicesAvailable())
        {
            return;
        }

        // The icons are static, so they are built once and shared by all instances. The method
        // returns early when Play Services is unavailable.
        if (redMarkerIcon == null)
        {
            redMarkerIcon = toBitmapDescriptor(UiUtils
                    .getDrawable(getContext(), R.drawable.tae_ic_map_pointer_red));
        }
        if (greenMarkerIcon == null)
        {
            greenMarkerIcon =
                    toBitmapDescriptor(UiUtils
                            .getDrawable(getContext(), R.drawable.tae_ic_map_pointer_green));
        }
    }

    /**
     * Resets flags static variables of this class
     */
    public static void resetFlags()
    {
        // markersDirty is static and shared, so this makes the next onMapReady of any instance
        // redraw its markers.
        markersDirty = true;
        forceRefresh = false;
    }

    /**
     * Is play services available.
     *
     * @return the boolean
     */
    public boolean isPlayServicesAvailable()
    {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
    }

    /**
     * Release map.
     */
    public void releaseMap()
    {
        // Clearing this lets a later setDetailsAndInitiate build a new map instead of returning
        // early.
        markersDrawn = false;
        removeAllViews();

        if (mapView != null)
        {
            mapView.onDestroy();
        }

        mapView = null;
        map = null;

        System.gc();
    }

    /**
     * Is markers drawn boolean.
     *
     * @return the boolean
     */
    public boolean isMarkersDrawn()
    {
        return markersDrawn;
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        map = googleMap;

        //hide toolbar with "open native map app" button
        map.getUiSettings().setMapToolbarEnabled(false);

        //disable map gestures
        map.getUiSettings().setAllGesturesEnabled(false);

        //consume touches on the map view itself
        mapView.setClickable(true);
        mapView.setOnTouchListener(this);

        //pad the top of the map
        map.setPadding(0, (int) UiUtils.dpToPx(16.0F, getContext()), 0, 0);

        // Markers are drawn when autoLoad is set or a static flag requests a redraw. markersDirty
        // is cleared only by non-autoLoad views, so the first such view to become ready uses up
        // the request.
        if (autoLoad || markersDirty || forceRefresh)
        {
            drawMarkers();

            if (!autoLoad)
            {
                markersDirty = false;
            }
        }

        if (snapshotOnLoad)
        {
            if (map != null)
            {
                // The snapshot waits until the map has finished loading, so the captured bitmap is
                // not blank.
                map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback()
                {
                    @Override
                    public void onMapLoaded()
                    {
                        if (JourneyMapView.this != null && map != null)
                        {
                            map.snapshot(JourneyMapView.this);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot)
    {

        //save bitmap to file storage
        File internalDir = getContext().getFilesDir();
        // The file is named after the journey id in internal storage and overwrites any earlier
        // snapshot for that journey. details must be set before the snapshot arrives.
        File snapshotFile = new File(internalDir, details.getId());
        try
        {
            FileOutputStream fOut = new FileOutputStream(snapshotFile);
            // JPEG quality 30 out of 100 keeps the stored file small at the cost of detail.
            snapshot.compress(Bitmap.CompressFormat.JPEG, 30, fOut);
            fOut.flush();
            fOut.close();
        }
        catch (Exception e)
        {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Sets details.
     */
    public void setDetails(TrackingJourneyDetailAbstract details)
    {
        this.details = details;

        // Without a MapView the details are only stored. The map is requested later, through
        // setDetailsAndInitiate.
        if (mapView != null)
        {
            mapView.getMapAsync(this);
        }
    }

    /**
     * Sets details and initiate.
     *
     * @param details the details
     */
    public void setDetailsAndInitiate(final TrackingJourneyDetailAbstract details)
    {

        // markers already drawn, nothing to do
        if (markersDrawn)
        {
            return;
        }

        // createMapView resets markersDrawn. autoLoad is set before setDetails so that onMapReady
        // draws the markers.
        createMapView();
        autoLoad = true;
        setDetails(details);
    }

    /**
     * Read attributes.
     *
     * @param attrs the attrs
     */
    private void readAttributes(AttributeSet attrs)
    {

        if (attrs != null)
        {
            TypedArray array =
                    getContext().obtainStyledAttributes(attrs, Styleable.JourneyMapView);

            // Indexes follow Styleable.JourneyMapView: 0 snapshot on load, 1 auto load, 2 camera
            // padding in dp. The defaults match the branch without attributes.
            cameraPadding = array.getInteger(2, 60);
            autoLoad = array.getBoolean(1, true);
            snapshotOnLoad = array.getBoolean(0, false);

            array.recycle();
        }
        else
        {
            cameraPadding = 60;
            autoLoad = true;
            snapshotOnLoad = false;
        }

        // Without autoLoad, no map is created here. One is created later by setDetailsAndInitiate.
        if (autoLoad)
        {
            createMapView();
        }
    }

    /**
     * Draw markers.
     */
    public void drawMarkers()
    {

        // Markers are drawn at most once per map. createMapView and releaseMap clear the flag.
        if (markersDrawn)
        {
            return;
        }

        loadMarkerIcons();

        // With no map yet, the reset sets markersDirty, so the next onMapReady draws the markers.
        if (map == null)
        {
            resetFlags();
            return;
        }

        // Removes markers left over from earlier details.
        map.clear();

        ArrayList<Marker> markers = new ArrayList<>();

        // Only this detail type supplies coordinates. Any other type still sets markersDrawn,
        // leaving the map empty.
        if (details instanceof TrackingJourneyDetailResultDto)
        {
            //add start location
            markers.add(map.addMarker(createMarkerOptions(
                    ((TrackingJourneyDetailResultDto) details).getStartCoordinate(), greenMarkerIcon,
                    details.getAmendedOrRealStartAddress())));

            //add end location
            markers.add(map.addMarker(createMarkerOptions(
                    ((TrackingJourneyDetailResultDto) details).getEndCoordinate(), redMarkerIcon,
                    details.getAmendedOrRealEndAddress())));

            zoomToMarkers(markers);
        }

        markersDrawn = true;
    }

    /**
     * Create marker options marker options.
     *
     * @param coord the coord
     * @param icon the icon
     * @param title the title
     * @return the marker options
     */
    private MarkerOptions createMarkerOptions(Coordinate coord, BitmapDescriptor icon,
                                              String title)
    {

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(icon);
        markerOptions.position(new LatLng(coord.getLatitude(), coord.getLongitude()));
        markerOptions.title(title);

        return markerOptions;
    }

    /**
     * To bitmap descriptor.
     *
     * @param drawable the drawable
     * @return the bitmap descriptor
     */
    private BitmapDescriptor toBitmapDescriptor(Drawable drawable)
    {

        Canvas canvas = new Canvas();
        // createBitmap throws IllegalArgumentException when the intrinsic width or height is not
        // positive.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Zoom to markers.
     *
     * @param markers the markers
     */
    private void zoomToMarkers(ArrayList<Marker> markers)
    {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Marker marker : markers)
        {
            builder.include(marker.getPosition());
        }

        // The padding is converted from dp to pixels. newLatLngBounds with padding needs the map
        // to be laid out, otherwise moveCamera throws. That exception is caught and logged below,
        // and the move is tried again after the next layout of the map view.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(padBounds(builder.build()),
                (int) UiUtils.dpToPx(cameraPadding, getContext()));
        try
        {
            map.moveCamera(cameraUpdate);
        }
        catch (Exception e)
        {
            ErrorLogger.logMessage("move camera error: " + e);
            e.printStackTrace();
            final GoogleMap targetMap = map;
            if (mapView != null)
            {
                mapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
                {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom)
                    {
                        v.removeOnLayoutChangeListener(this);
                        if (map != null && map == targetMap)
                        {
                            try
                            {
                                map.moveCamera(cameraUpdate);
                            }
                            catch (Exception ex)
                            {
                                ErrorLogger.logMessage("move camera error: " + ex);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Pad bounds lat lng bounds.
     *
     * @param bounds the bounds
     * @return the lat lng bounds
     */
    private LatLngBounds padBounds(LatLngBounds bounds)
    {

        // Worked example: a latitude span of 0.002 gives padding 0.004 on each side, so the new
        // span is 0.010. Any span under 0.005 ends up exactly 0.010. Only one axis is widened, and
        // latitude is checked first.
        LatLng southwest = bounds.southwest;
        LatLng northeast = bounds.northeast;

        double latDiff = Math.abs(southwest.latitude - northeast.latitude);
        double lngDiff = Math.abs(southwest.longitude - northeast.longitude);

        // widen bounds whose latitude or longitude span is very small,
        // so the map does not zoom in too far
        if (latDiff < 0.005)
        {
            double padding = 0.005 - latDiff / 2;
            southwest = new LatLng(southwest.latitude - padding, southwest.longitude);
            northeast = new LatLng(northeast.latitude + padding, northeast.longitude);
            bounds = new LatLngBounds(southwest, northeast);
        }
        else if (lngDiff < 0.005)
        {
            double padding = 0.005 - lngDiff / 2;
            southwest = new LatLng(southwest.latitude, southwest.longitude - padding);
            northeast = new LatLng(northeast.latitude, northeast.longitude + padding);
            bounds = new LatLngBounds(southwest, northeast);
        }
        return bounds;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Consumes every touch on both the overlay and the MapView.
        return true;
    }
}
