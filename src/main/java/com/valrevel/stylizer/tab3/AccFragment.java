/*
 * Shows the signed-in customer's profile and lets the user log out. onCreateView inflates the
 * layout, binds the views, attaches the logout listener and then fills name, email, address, phone
 * and photo from the map returned by DatabaseHandler.getUserDetails. Tapping logout opens a
 * confirmation dialog. Confirming calls UserFunctions.logoutUser and finishes the host activity.
 */
package com.valrevel.stylizer.tab3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valrevel.stylizer.R;
import com.valrevel.stylizer.login.DatabaseHandler;
import com.valrevel.stylizer.login.UserFunctions;
import com.valrevel.stylizer.utils.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class AccFragment extends Fragment implements View.OnClickListener {
    /**
     * Key under which newInstance stores its int argument; nothing in this class reads it back.
     */
    public static final String ARGS_INSTANCE = "com.valrevel.stylizer.argsInstance";
    @BindView(R.id.action_logout) Button action_logout;
    private String id,fname,lname,email,phone,address,photo;
    @BindView(R.id.txt_name)TextView txt_name;
    @BindView(R.id.txt_email)TextView txt_email;
    @BindView(R.id.txt_address)TextView txt_address;
    @BindView(R.id.txt_phone)TextView txt_phone;
    @BindView(R.id.cover)CircleImageView cover;

    /**
     * Passes the instance number through the arguments Bundle, so it survives when the system
     * recreates the fragment.
     */
    public static AccFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt(ARGS_INSTANCE, instance);
        AccFragment fragment = new AccFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_account, container, false);
        // Must come before setOnClickListener and getCustomerID, because both use the bound views,
        // which are null until now.
        ButterKnife.bind(this,rootView);
        action_logout.setOnClickListener(this);
        getCustomerID();
        return rootView;
    }
    private void getCustomerID(){
        DatabaseHandler db = new DatabaseHandler(getActivity());
        HashMap<String,String> db_customer = db.getUserDetails();
        id = db_customer.get("id");
        fname = db_customer.get("fname");
        lname = db_customer.get("lname");
        email = db_customer.get("email");
        address = db_customer.get("address");
        phone = db_customer.get("phone");
        photo = db_customer.get("image");
        // Joins the hello string, first name and last name with single spaces. A missing key in
        // the map prints as "null".
        txt_name.setText(getString(R.string.hello) + " " + fname + " " + lname);
        txt_email.setText(email);
        txt_address.setText(address);
        txt_phone.setText(phone);
        // photo must not be null here, because isEmpty is called on it. An empty value loads the
        // default user icon. Any other value is loaded as an image path, with that same icon as
        // placeholder and as the error image.
        if(photo.isEmpty()) {
            Picasso.with(getActivity()).load(R.drawable.w10_ic_circled_user_male_white_64).placeholder(R.drawable.w10_ic_circled_user_male_white_64).error(R.drawable.w10_ic_circled_user_male_white_64).into(cover);
        }else{
            Picasso.with(getActivity()).load(photo).placeholder(R.drawable.w10_ic_circled_user_male_white_64).error(R.drawable.w10_ic_circled_user_male_white_64).into(cover);
        }

    }
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
    }

    @Override
    public void onClick(final View v) {
        // Only the logout button is registered with this listener, so its id is the only one
        // handled.
        switch (v.getId()) {
            case R.id.action_logout:
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Log Out")
                        .setContentText("Are you sure?")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The dialog is dismissed before logOut finishes the activity that
                                // the dialog is attached to.
                                sDialog.dismissWithAnimation();
                                logOut();
                            }
                        })
                        .show();
                break;
        }
    }
    private void logOut() {
        UserFunctions userFunctions = new UserFunctions();
        userFunctions.logoutUser(getActivity());
        // Runs after the logout call, so the screen holding this fragment closes only after the
        // login state is cleared.
        getActivity().finish();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
