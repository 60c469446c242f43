/*
 * Holds one text string and carries it through a Parcel: writeToParcel writes the string, and the
 * Parcel constructor reads it back.
 */
package ir.telrelor.pajoohan;

import android.os.Parcel;
import android.os.Parcelable;

public class TextModel implements Parcelable{
    private String text;


    public TextModel() {

    }

    public String getText() {
        return text;
    }

    public void setText(String name) {
        this.text = name;
    }

    public static final Parcelable.Creator<TextModel> CREATOR = new Parcelable.Creator<TextModel>() {

        public TextModel createFromParcel(Parcel in) {
            return new TextModel(in);
        }

        public TextModel[] newArray(int size) {
            return new TextModel[size];
        }
    };

    /**
     * Reads must follow the order of the writes in writeToParcel. With a single string, reading it
     * back restores the model in full.
     */
    public TextModel(Parcel in) {
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

}
