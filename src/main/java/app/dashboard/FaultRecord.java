/*
 * Holds one fault entry, made of two raw bytes, code, description and status text, pending and
 * permanent flags and a count, and copies it through a Parcel so it can be passed between Android
 * components.
 */
package app.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

// !!! Record for storing OBD fault code data

public class FaultRecord implements Parcelable {
	public CharSequence code;
	public CharSequence description;
	public CharSequence status;
	public byte[] bytes = new byte[2];
	public boolean pending;
	public boolean permanent;
	public byte count;

    // !!! Constructor

	public FaultRecord(byte firstByte, byte secondByte, CharSequence code, CharSequence description, CharSequence status, boolean pending, boolean permanent, byte count) {
		this.bytes[0] = firstByte;
		this.bytes[1] = secondByte;
		this.code = code;
		this.description = description;
		this.status = status;
		this.pending = pending;
		this.permanent = permanent;
		this.count = count;
	}


	/**
	 * The text fields are cast to String, so each must be a String or null; the flags go out as
	 * ints 1 or 0 and count as a single byte.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeByte(bytes[0]);
		out.writeByte(bytes[1]);
        out.writeString((String) code);
		out.writeString((String) description);
		out.writeString((String) status);
		out.writeInt(pending ? 1:0);
		out.writeInt(permanent ? 1:0);
		out.writeByte(count);
	}


	public static final Parcelable.Creator<FaultRecord> CREATOR
		= new Parcelable.Creator<FaultRecord>() {
	public FaultRecord createFromParcel(Parcel in) {
		return new FaultRecord(in);
	}

	public FaultRecord[] newArray(int size) {
		return new FaultRecord[size];
	}
};

	/**
	 * Must read in exactly the order writeToParcel writes: two bytes, three strings, two int
	 * flags, then count; any flag value other than 1 becomes false.
	 */
	private FaultRecord(Parcel in){
		bytes[0] = in.readByte();
		bytes[1] = in.readByte();
		code = in.readString();
		description = in.readString();
		status = in.readString();
		pending = (in.readInt() == 1);
		permanent = (in.readInt() == 1);
		count = in.readByte();
	}

	@Override
	public int describeContents(){
		return 0;
	}
}
