/*
 * Shows connection status text and a connect button. A press notifies the host through
 * OnInfoFrag.connect and then starts the path picked by MainActivity.connectionType: Bluetooth
 * (enabling the adapter first if needed), USB, Wi-Fi, or the last device. Device-list screens are
 * started for a result, and onActivityResult hands the returned address to MainActivity. The five
 * status texts are saved and restored across recreation under fixed keys.
 */
package app.dashboard;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import com.renvoria.ndsiilite.DeviceListActivity;
import com.renvoria.ndsiilite.DeviceListActivityUSB;
import com.renvoria.ndsiilite.MainActivity;
import com.renvoria.ndsiilite.R;

public class InfoFragment extends Fragment {

    public OnInfoFrag listener;
    public View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnInfoFrag; the cast fails here with a clearer
            // message rather than later at the first button press.
            listener = (OnInfoFrag) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnInfoFrag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.info_frag, container, false);

        // On recreation the five status texts are restored under the same keys onSaveInstanceState
        // writes; on a first start the layout's own text stays.
        if (savedInstanceState != null) {
            ((TextView) rootView.findViewById(R.id.textStatus)).setText(savedInstanceState.getCharSequence("Status"));
            ((TextView) rootView.findViewById(R.id.textBluetooth)).setText(savedInstanceState.getCharSequence("Bluetooth"));
            ((TextView) rootView.findViewById(R.id.textECUID)).setText(savedInstanceState.getCharSequence("ECUID"));
            ((TextView) rootView.findViewById(R.id.textELMversion)).setText(savedInstanceState.getCharSequence("ELMver"));
            ((TextView) rootView.findViewById(R.id.textECUtype)).setText(savedInstanceState.getCharSequence("ECUtype"));
        }

        ((Button) rootView.findViewById(R.id.butConnect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told before any branch runs, so it hears about every press,
                // including one that ends in a toast.
                listener.connect();
                // Type 0 is Bluetooth, 1 USB and 2 Wi-Fi; any other value reconnects the last
                // device.
                if(MainActivity.connectionType == 0) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // getDefaultAdapter returns null when the device has no Bluetooth, and that
                    // case ends in a toast instead of a new screen.
                    if (adapter != null) {
                        if (!adapter.isEnabled()) {
                            Intent intentEnable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Request 4 asks the user to switch Bluetooth on; onActivityResult
                            // then opens the device list itself, so the user need not press again.
                            startActivityForResult(intentEnable, 4);
                        } else {
                            Intent intentConnect = new Intent(getActivity(), DeviceListActivity.class);
                            startActivityForResult(intentConnect, 2);
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.bt_not_avail, Toast.LENGTH_SHORT).show();
                    }
                }else if(MainActivity.connectionType == 1){
                    Intent intentConnect = new Intent(getActivity(), DeviceListActivityUSB.class);
                    startActivityForResult(intentConnect, 3);
                }else if(MainActivity.connectionType == 2){
                    MainActivity.connectWifi(getActivity());
                }else{
                    MainActivity.connectLastDevice();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putCharSequence("Status", ((TextView) rootView.findViewById(R.id.textStatus)).getText());
        outState.putCharSequence("Bluetooth", ((TextView) rootView.findViewById(R.id.textBluetooth)).getText());
        outState.putCharSequence("ECUID", ((TextView) rootView.findViewById(R.id.textECUID)).getText());
        outState.putCharSequence("ELMver", ((TextView) rootView.findViewById(R.id.textELMversion)).getText());
        outState.putCharSequence("ECUtype", ((TextView) rootView.findViewById(R.id.textECUtype)).getText());
    }

    /***************************************************************************
     *  !!! Device Connected activity result						            *
     *  !!!Bluetooth adapter enable activity result					            *
     ***************************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes: 2 is the Bluetooth device list, 3 the USB device list and 4 the Bluetooth
        // enable prompt; each must match the startActivityForResult call that used it.
        switch (requestCode) {

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // data is read only on RESULT_OK; the chosen device's address comes back under
                    // the extra key device_address.
                    String address = data.getExtras().getString("device_address");
                    MainActivity.connectBluetooth(address);
                }
                break;

            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras().getString("device_address");
                    MainActivity.connectUsb(address, getActivity());
                }
                break;

            case 4:

                // A refused prompt only shows a toast, and no connection is attempted.
                if (resultCode == Activity.RESULT_OK) {
                    Intent intentConnect = new Intent(getActivity(), DeviceListActivity.class);
                    startActivityForResult(intentConnect, 2);
                } else {
                    Toast.makeText(getActivity(), R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The host activity's contract, checked in onAttach; connect is called on each press of the
     * connect button.
     */
    public interface OnInfoFrag {
        void connect();
    }
}
