/*
 * Shows a gauge list along with data-log text and a button. Button clicks go to the hosting
 * activity through DataDispListener. The log text and button label survive recreation through the
 * saved-state bundle. onAttach sets listener, so the host activity must implement DataDispListener
 * before any click can be handled.
 */
package app.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvoria.ndsiilite.R;

import java.util.ArrayList;

import android.support.v4.app.Fragment;

public class DataDispFragment extends Fragment {

    public View rootView;
    public DataDispListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.data_disp_frag, container, false);

        // The bundle is null on first creation. Otherwise this restores the values stored under
        // the same keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            ((TextView) rootView.findViewById(R.id.txtDataLog)).setText(savedInstanceState.getCharSequence("txtDataLog"));
            ((Button) rootView.findViewById(R.id.butDatalog)).setText(savedInstanceState.getCharSequence("btnDataLog"));
        }

        // The adapter starts with an empty list, and no items are added here.
        GaugeAdapter la = new GaugeAdapter(getActivity(), R.layout.linear_gauge, new ArrayList());
        ((ListView) rootView.findViewById(R.id.params)).setAdapter(la);

        Button butDatalog = ((Button) rootView.findViewById(R.id.butDatalog));

        butDatalog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onDataLogClick();
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // This reads rootView, so it relies on onCreateView having already run.
        savedInstanceState.putCharSequence("txtDataLog", ((TextView) rootView.findViewById(R.id.txtDataLog)).getText());
        savedInstanceState.putCharSequence("btnDataLog", ((Button) rootView.findViewById(R.id.butDatalog)).getText());
    }

    //container callback interface
    public interface DataDispListener {
        void onDataLogClick();
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {
            // A host that does not implement the interface fails at attach time, with a message
            // naming that host.
            listener = (DataDispListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDataDispFrag");
        }
    }
}
