/*
 * Holds one list row as five strings (id, title, type, page and book id) with plain getters and
 * setters, and can be flattened into a Parcel and rebuilt from it.
 */
package ir.telrelor.pajoohan;

import android.os.Parcel;
import android.os.Parcelable;

public class ListModel implements Parcelable{
	private String id;
	private String title;
	private String type;
	private String page;
	private String book_id;
	
	public ListModel()
	{
		
	}
	
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public String getPage() {
		return page;
	}
	public String getBook_id() {
		return book_id;
	}
	
	public void setId(String str) {
		this.id = str;
	}
	public void setTitle(String str) {
		this.title = str;
	}
	/**
	 * ListAdapter parses type as an int, so it must hold a number.
	 */
	public void setType(String str) {
		this.type = str;
	}
	public void setPage(String str) {
		this.page = str;
	}
	public void setBook_id(String str) {
		this.book_id = str;
	}
	
	/**
	 * Fields are read in the same order writeToParcel writes them; changing one order without the
	 * other would put values in the wrong fields.
	 */
	public ListModel (Parcel in){
		id = in.readString();
		title = in.readString();
		type = in.readString();
		page = in.readString();
		book_id = in.readString();
	}

	public static final Parcelable.Creator<ListModel> CREATOR = new Creator<ListModel>() {
        public ListModel createFromParcel(Parcel in) {
            return new ListModel(in);
        }
   
        public ListModel[] newArray(int size) {
            return new ListModel[size];
        }
    };
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(id);
    	dest.writeString(title);
    	dest.writeString(type);
    	dest.writeString(page);
    	dest.writeString(book_id);
    }
	
	@Override
    public int describeContents() {
        return 0;
    }
    
  
}
