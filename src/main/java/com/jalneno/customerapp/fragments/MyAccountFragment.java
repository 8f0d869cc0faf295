/*
 * Inflates the account layout and, on the first creation only, places a new
 * AccountSettingsFragmentNew in myAccountContainer through the child fragment manager.
 */
package com.jalneno.customerapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalneno.customerapp.R;

/**
 * The account screen of BaseActivity: it holds the account settings (AccountSettingsFragmentNew)
 * in a child container, so the settings use BaseActivity's own header.
 */
public class MyAccountFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores isAccount.
     */
    private static final String ARG_IS_ACCOUNT = "isAccount";

    /**
     * Arguments survive fragment recreation, which constructor parameters would not.
     */
    public static MyAccountFragment newInstance(boolean isAccount) {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_ACCOUNT, isAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Added once; on a recreated view the child manager restores it by itself.
        if (savedInstanceState == null && getChildFragmentManager().findFragmentById(R.id.myAccountContainer) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // replace removes anything already in the container. commit only schedules the
            // transaction, which runs on a later pass of the main thread.
            transaction.replace(R.id.myAccountContainer, new AccountSettingsFragmentNew());
            transaction.commit();
        }
        return view;
    }
}
