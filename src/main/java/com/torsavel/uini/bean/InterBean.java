/*
 * An interest category of user-provider/api/user/center/getAllLabels and its labels. A LabelsBean
 * is Parcelable (the tag pages receive their labels in a Bundle) and two LabelsBeans are equal when
 * they have the same labelId, so a label of myLabels matches the same label of getAllLabels.
 */
package com.torsavel.uini.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InterBean {

    private String categoryName;
    /**
     * The labels list is returned as the stored reference, so edits through getLabels change this
     * category.
     */
    private List<LabelsBean> labels;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public static class LabelsBean implements Parcelable {

        private String labelId;
        private String labelName;
        private String labelColor;
        private String categoryName;
        /**
         * select is written to the parcel as byte 1 or 0 and read back as byte != 0, so it
         * survives a Bundle. It is left out of equals and hashCode.
         */
        private boolean select;

        /**
         * This no-argument constructor lets a JSON reader create the bean first and then fill it
         * through the setters.
         */
        public LabelsBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: id, name, colour,
         * category, select. Both sides must change together.
         */
        protected LabelsBean(Parcel in) {
            labelId = in.readString();
            labelName = in.readString();
            labelColor = in.readString();
            categoryName = in.readString();
            select = in.readByte() != 0;
        }

        public static final Creator<LabelsBean> CREATOR = new Creator<LabelsBean>() {
            @Override
            public LabelsBean createFromParcel(Parcel in) {
                return new LabelsBean(in);
            }

            @Override
            public LabelsBean[] newArray(int size) {
                return new LabelsBean[size];
            }
        };

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelColor() {
            return labelColor;
        }

        public void setLabelColor(String labelColor) {
            this.labelColor = labelColor;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Only labelId is compared, so two labels with the same id but a different name, colour or
         * select are equal. A label whose labelId is null equals only itself, not another null-id
         * label.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LabelsBean)) return false;
            LabelsBean that = (LabelsBean) o;
            return labelId != null && labelId.equals(that.labelId);
        }

        /**
         * This matches equals: the same labelId gives the same hash, and null gives 0. Toggling
         * select leaves the hash unchanged, so a label stays findable in a HashSet.
         */
        @Override
        public int hashCode() {
            return labelId == null ? 0 : labelId.hashCode();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(labelId);
            dest.writeString(labelName);
            dest.writeString(labelColor);
            dest.writeString(categoryName);
            // A true select is written as 1 and a false one as 0. Example: true writes 1, which
            // reads back as 1 != 0, giving true.
            dest.writeByte((byte) (select ? 1 : 0));
        }
    }
}
