package com.valtetro.android.fragments;

import android.support.v4.app.Fragment;

public class SelectMixerFragment extends Fragment {
}
