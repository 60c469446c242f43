/*
 * Holds a title and an int type and can be written to and rebuilt from a Parcel.
 */
package ir.telrelor.pajoohan;

import android.os.Parcel;
import android.os.Parcelable;

public class LiteListModel implements Parcelable{
	private String title;
	private int type;
	
	public LiteListModel()
	{
		
	}
	
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}

	public void setTitle(String str) {
		this.title = str;
	}
	public void setType(int i) {
		this.type = i;
	}
	
	/**
	 * Reads the title string then the int type, the same order writeToParcel uses; the two must
	 * stay in step or the reads misalign.
	 */
	public LiteListModel (Parcel in){
		title = in.readString();
		type = in.readInt();
	}

	public static final Parcelable.Creator<LiteListModel> CREATOR = new Creator<LiteListModel>() {
        public LiteListModel createFromParcel(Parcel in) {
            return new LiteListModel(in);
        }
   
        public LiteListModel[] newArray(int size) {
            return new LiteListModel[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(title);
    	dest.writeInt(type);
    }
	
	@Override
    public int describeContents() {
        return 0;
    }
    
  
}
