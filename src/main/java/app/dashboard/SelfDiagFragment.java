package app.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import a.b.e.a.h;

import com.renvoria.ndsiilite.R;

public class SelfDiagFragment extends h {

    public OnSelfDiagFrag listener;

    @Override
    public void a (Activity activity) {
        E = true;
        try {
            listener = (OnSelfDiagFrag) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSelfDiagFrag");
        }
    }

    @Override
    public View a (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
    public void b (Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    public interface OnSelfDiagFrag {
        void clearFaults();
        void retrieveFaults();
    }
}
