/*
 * Shows a self-diagnosis screen whose two buttons pass clear and retrieve requests to the host
 * activity through the OnSelfDiagFrag callback interface. The host is captured in onAttach, which
 * runs before onCreateView, so listener is set before any button click arrives. The fault-code
 * text view is made scrollable.
 */
package app.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.renvoria.ndsiilite.R;

public class SelfDiagFragment extends Fragment {

    public OnSelfDiagFrag listener;

    /**
     * Requires the host activity to implement OnSelfDiagFrag; otherwise attachment fails.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnSelfDiagFrag) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's description so the failure names the offending host.
            throw new ClassCastException(activity.toString() + " must implement OnSelfDiagFrag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.self_diag_frag, container, false);

        ((Button) rootView.findViewById(R.id.btnClearFaults)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clearFaults();
            }
        });

        ((Button) rootView.findViewById(R.id.btnRetrieveFaults)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.retrieveFaults();
            }
        });
        ((TextView) rootView.findViewById(R.id.textFaultCodes)).setMovementMethod(new ScrollingMovementMethod());
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Contract the host activity implements to act on button presses.
     */
    public interface OnSelfDiagFrag {
        void clearFaults();
        void retrieveFaults();
    }
}
