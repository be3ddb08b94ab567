/*
 * Shows an appointment form whose date field starts at today and is changed through a date-picker
 * dialog, and whose stylist field and round image are filled from a private shared-preferences
 * file. onCreateView finds the views by id, sets up the picker and registers this fragment as its
 * date listener; onDateSet then rewrites the field as day/month/year. Each onResume rereads the
 * product and stylist entries from that file into fields, so values stored there by other screens
 * appear when the user returns.
 */
package com.valrevel.stylizer.appointment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.valrevel.stylizer.R;
import com.valrevel.stylizer.utils.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

public class AppointmentFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Key under which newInstance stores its int in the arguments Bundle.
     */
    public static final String ARGS_INSTANCE = "com.valrevel.stylizer.argsInstance";
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";

    private static final String TAG = AppointmentFragment.class.getSimpleName();

    /**
     * Name of the shared-preferences file read and written here; the S_ keys hold the stylist
     * entry and the P_ keys the product entry.
     */
    public static final String PREFERENCES = "Prefs" ;

    public static final String S_Image = "S_imageKey";
    public static final String S_Name = "S_nameKey";
    public static final String S_Id = "S_idKey";
    public static final String P_Image = "P_imageKey";
    public static final String P_Name = "P_nameKey";
    public static final String P_Id = "P_idKey";

    private String product_image;
    private String product_name;
    private String product_id;
    private String stylist_image;
    private String stylist_name;
    private String stylist_id;

    @BindView(R.id.btnSearch) Button btnSearch;
    @BindView(R.id.stylist) EditText stylist;
    @BindView(R.id.appointment_date) EditText appointment_date;
    @BindView(R.id.imageViewR2stylist) CircleImageView imageViewR2stylist;

    static final int PICK_PRODUCT_REQUEST = 1;
    static final int PICK_STYLIST_REQUEST = 2;

    /**
     * Puts the given number into the fragment's arguments, which the system keeps when it
     * recreates the fragment.
     */
    public static AppointmentFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt(ARGS_INSTANCE, instance);
        AppointmentFragment fragment = new AppointmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_appointment, container, false);
        appointment_date = (EditText) rootView.findViewById(R.id.appointment_date);
        stylist = (EditText) rootView.findViewById(R.id.stylist);
        imageViewR2stylist = (CircleImageView) rootView.findViewById(R.id.imageViewR2stylist);
        btnSearch = (Button) rootView.findViewById(R.id.btnSearch);

        // The picker opens preselected on today, using Calendar's zero-based month.
        Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                AppointmentFragment.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                false
        );

        // Calendar months start at 0, so 1 is added for display; parts are not zero-padded, so the
        // fifth of March shows as 5/3/ followed by the year.
        int mm = calendar.get(Calendar.MONTH)+1;
        appointment_date.setText(calendar.get(Calendar.DAY_OF_MONTH)+"/"+mm+"/"+ calendar.get(Calendar.YEAR));

        appointment_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.setVibrate(false);
                datePickerDialog.setYearRange(2016, 2036);
                datePickerDialog.setCloseOnSingleTapDay(false);
                // Shown through the activity's fragment manager under DATEPICKER_TAG; the restore
                // lookup below must use the same manager and tag.
                datePickerDialog.show(getActivity().getSupportFragmentManager(), DATEPICKER_TAG);
            }
        });

        // After recreation a dialog that was still showing is restored by the fragment manager; it
        // is found by its tag and pointed back at this fragment, so a picked date still reaches
        // onDateSet.
        if (savedInstanceState != null){
            DatePickerDialog dpd = (DatePickerDialog) getActivity().getSupportFragmentManager()
                    .findFragmentByTag(DATEPICKER_TAG);
            if (dpd!= null){
                dpd.setOnDateSetListener(this);
            }
        }

        stylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

            return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume rather than once in onCreate, so entries saved while another
        // screen was in front are shown.
        getProductSP();
        getStylistSP();
    }

    /**
     * Blanks the three stylist entries rather than removing them, so getStylistSP then reads empty
     * strings and hides the image; commit writes synchronously before returning.
     */
    private void clearStylistSP(){
        SharedPreferences shared = getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        editor.putString(S_Name, "");
        editor.putString(S_Id, "");
        editor.putString(S_Image, "");
        editor.commit();
    }

    /**
     * Loads the product entries into fields; a missing key yields an empty string.
     */
    private void getProductSP(){
        SharedPreferences shared = getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        product_id = shared.getString(P_Id, "");
        product_name = shared.getString(P_Name, "");
        product_image = shared.getString(P_Image, "");
    }

    private void getStylistSP(){
        SharedPreferences shared = getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        stylist_id = shared.getString(S_Id, "");
        stylist_name = shared.getString(S_Name, "");
        stylist_image = shared.getString(S_Image, "");

        stylist.setText(stylist_name);
        // An empty image entry, including a missing one, removes the circle view from the layout
        // with GONE; otherwise Picasso loads the stored location into it.
        if (stylist_image.equals("")){
            imageViewR2stylist.setVisibility(View.GONE);
        } else {
            imageViewR2stylist.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(stylist_image).into(imageViewR2stylist);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // month arrives zero-based like Calendar.MONTH, so 1 is added to match the format set in
        // onCreateView.
        int mm = month+1;
        appointment_date.setText(day+"/"+mm+"/"+ year);
    }
}
