/*
 * Holds the settings and current text value of one display entry and carries them through a
 * Parcel. The constructor fills every field it takes, and update later changes the definition in
 * place. writeToParcel and the private Parcel constructor form a pair that must stay in step field
 * by field.
 */
package app.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayItem implements Parcelable {


	public CharSequence shortName;
	public CharSequence unit;
	public CharSequence value;
	public short pid;
	public short offset;
	public short length;
	public float low;
	public float high;
	/**
	 * Always two bytes: slot 0 holds the high PID byte and slot 1 the low one; the constructor and
	 * update write into these slots rather than replacing the array.
	 */
	public byte[] pidBytes = new byte[2];
	public byte type;
	public byte precision;
	public boolean enabled;
	public boolean active;
	// Gauge range: the scale's ends and the warning value marked between them
	public short rangeMin;
	public short rangeMax;
	public short rangeWarning;


    // !!! Constructor

	public DisplayItem (byte type, byte highPidByte, byte lowPidByte, CharSequence shortName, CharSequence unit, short pid, short offset, short length, byte precision, CharSequence value, boolean enabled, boolean active, float low, float high) {
		this.type = type;
		this.pidBytes[0] = highPidByte;
		this.pidBytes[1] = lowPidByte;
		this.shortName = shortName;
		this.unit = unit;
		this.pid = pid;
		this.offset = offset;
		this.length = length;
		this.precision = precision;
		this.value = value;
		this.enabled = enabled;
		this.active = active;
		this.low = low;
		this.high = high;
	}


	/**
	 * Leaves value and enabled untouched, so the current reading and the on/off flag survive a
	 * change of definition.
	 */
	public void update (byte type, byte highPidByte, byte lowPidByte, CharSequence shortName, CharSequence unit, short pid, short offset, short length, byte precision, boolean active, float low, float high){
		this.type = type;
		this.pidBytes[0] = highPidByte;
		this.pidBytes[1] = lowPidByte;
		this.shortName = shortName;
		this.unit = unit;
		this.pid = pid;
		this.offset = offset;
		this.length = length;
		this.precision = precision;
		this.active = active;
		this.low = low;
		this.high = high;
	}

	/**
	 * The CharSequence fields are cast to String here, so each must hold a String or null; pid,
	 * offset and length go out as ints and the two booleans as 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(type);
		out.writeByte(pidBytes[0]);
		out.writeByte(pidBytes[1]);
        out.writeString((String) shortName);
        out.writeString((String) unit);
		out.writeInt(pid);
		out.writeInt(offset);
		out.writeInt(length);
		out.writeByte(precision);
        out.writeString((String) value);
		out.writeInt(enabled ? 1:0);
		out.writeInt(active ? 1:0);
		out.writeFloat(low);
		out.writeFloat(high);
	}


	public static final Parcelable.Creator<DisplayItem> CREATOR = new Parcelable.Creator<DisplayItem>() {
		public DisplayItem createFromParcel(Parcel in) {
			return new DisplayItem(in);
		}

		public DisplayItem[] newArray(int size) {
			return new DisplayItem[size];
		}
	};

	/**
	 * Reads fields in the same order writeToParcel writes them; the ints are narrowed back to
	 * short, and any flag value other than 1 reads as false.
	 */
	private DisplayItem(Parcel in){
        type = in.readByte();
        pidBytes[0] = in.readByte();
        pidBytes[1] = in.readByte();
        shortName = in.readString();
        unit = in.readString();
        pid = (short) in.readInt();
        offset = (short) in.readInt();
        length = (short) in.readInt();
        precision = in.readByte();
		value = in.readString();
        enabled = (in.readInt() == 1);
        active = (in.readInt() == 1);
        low = in.readFloat();
        high = in.readFloat();
	}

	@Override
	public int describeContents(){
		return 0;
	}
}
