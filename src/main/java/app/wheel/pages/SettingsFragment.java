/*
 * Builds the settings screen: onCreateView inflates the layout, opens the preference store, and
 * wires each row to a SwitchListener or an ActionClickListener. Those listeners call back into
 * this fragment through its public fields and openUrl. The two switches mirror stored values: they
 * are filled when the view is created and refreshed whenever the fragment is shown again after
 * being hidden. The context and prefs fields are set only in onCreateView, so the listeners and
 * onHiddenChanged depend on it having run first.
 */
package app.wheel.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.base.AppBaseActivity;

import cn.sollelor.wheel.ui.activity.WebActivity;

import database.WheelStore;

import app.util.Util;

import actionbar.TitleBar;

public class SettingsFragment extends Fragment {
    public View rootView;
    /**
     * Store built with argument 1 in onCreateView; SwitchListener writes through it and the
     * switches are read back from it.
     */
    public WheelStore prefs;
    public Context context;
    public SwitchCompat soundSwitch;
    public SwitchCompat readSwitch;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // The app's R class is qualified because the inherited field R hides it here.
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(cn.sollelor.wheel.R.layout.fragment_settings, viewGroup, false);
        AppBaseActivity activity = (AppBaseActivity) requireActivity();
        View titleBarView = rootView.findViewById(cn.sollelor.wheel.R.id.title_bar);
        String title = requireContext().getResources().getString(cn.sollelor.wheel.R.string.title_settings);
        new TitleBar(activity, titleBarView, title, false);
        context = requireContext();
        prefs = new WheelStore(requireContext(), 1);

        soundSwitch = rootView.findViewById(cn.sollelor.wheel.R.id.sound);
        // The switch listeners are attached before the stored values are applied below. So when
        // setChecked changes a switch there, it calls them, and the just-read value is written
        // back to the store.
        soundSwitch.setOnCheckedChangeListener(new SwitchListener(this, 0));
        readSwitch = rootView.findViewById(cn.sollelor.wheel.R.id.read_switch);
        readSwitch.setOnCheckedChangeListener(new SwitchListener(this, 1));

        View rateView = rootView.findViewById(cn.sollelor.wheel.R.id.rate_score);
        rateView.setOnClickListener(new ActionClickListener(this, 0));
        View feedbackView = rootView.findViewById(cn.sollelor.wheel.R.id.feedback_template);
        feedbackView.setOnClickListener(new ActionClickListener(this, 1));
        View licenseAgreementView = rootView.findViewById(cn.sollelor.wheel.R.id.license_agreement);
        licenseAgreementView.setOnClickListener(new ActionClickListener(this, 2));
        licenseAgreementView = rootView.findViewById(cn.sollelor.wheel.R.id.license_agreement);
        licenseAgreementView.setOnClickListener(new ActionClickListener(this, 3));
        View privacyPolicyView = rootView.findViewById(cn.sollelor.wheel.R.id.privacy_policy);
        privacyPolicyView.setOnClickListener(new ActionClickListener(this, 4));
        View collect = rootView.findViewById(cn.sollelor.wheel.R.id.personal_info_collection);
        collect.setOnClickListener(new ActionClickListener(this, 5));
        View sharedView = rootView.findViewById(cn.sollelor.wheel.R.id.privacy_policy_shared);
        sharedView.setOnClickListener(new ActionClickListener(this, 6));
        View recordView = rootView.findViewById(cn.sollelor.wheel.R.id.beian_record);
        // Code 7 has no case of its own in ActionClickListener and is served by its default
        // branch.
        recordView.setOnClickListener(new ActionClickListener(this, 7));

        TextView version = rootView.findViewById(cn.sollelor.wheel.R.id.app_version);
        String versionName = Util.getVersionName(context);
        version.setText(versionName);

        soundSwitch.setChecked(prefs.isSoundEnabled());
        String readSwitchValue = "read_result";
        // The read-result switch defaults to on when no value is stored, the same default
        // WheelFragment uses.
        readSwitch.setChecked(prefs.getBoolean(readSwitchValue, true));

        return rootView;
    }

    /**
     * Every web-page action ends here: the URL rides in the "url" extra of an explicit WebActivity
     * intent.
     */
    public final void openUrl(String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public final void onHiddenChanged(boolean b) {
        // The switches are re-read only when the fragment becomes visible, so changes made to the
        // store while it was hidden show up then.
        if (!b) {
            boolean isSoundEnabled = prefs.isSoundEnabled();
            soundSwitch.setChecked(isSoundEnabled);
            String readSwitchValue = "read_result";
            readSwitch.setChecked(prefs.getBoolean(readSwitchValue, true));
        }
    }
}
