/*
 * Describes one course package offered for publishing: its id, image URL, name, introduction and
 * the class it belongs to. It extends SelectedBean, so it also carries whatever state and methods
 * that parent declares. The constructor sets the five own fields, and toString prints only these
 * five.
 */
package com.dalravan.tt.javabean;

public class PublishCoursePackageBean extends SelectedBean {

    private String id;
    private String imageUrl;
    private String coursePackageName;
    private String coursePackageIntroduction;
    private String classId;

    /**
     * State inherited from SelectedBean is not included in this text.
     */
    @Override
    public String toString() {
        return "PublishCoursePackageBean{" +
                "id='" + id + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", coursePackageName='" + coursePackageName + '\'' +
                ", coursePackageIntroduction='" + coursePackageIntroduction + '\'' +
                ", classId='" + classId + '\'' +
                '}';
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCoursePackageName() {
        return coursePackageName;
    }

    public void setCoursePackageName(String coursePackageName) {
        this.coursePackageName = coursePackageName;
    }

    public String getCoursePackageIntroduction() {
        return coursePackageIntroduction;
    }

    public void setCoursePackageIntroduction(String coursePackageIntroduction) {
        this.coursePackageIntroduction = coursePackageIntroduction;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * There is no explicit super(...) call, so Java runs SelectedBean's no-argument constructor
     * first; that parent constructor must exist and be accessible.
     */
    public PublishCoursePackageBean(String id, String imageUrl, String coursePackageName, String coursePackageIntroduction, String classId) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.coursePackageName = coursePackageName;
        this.coursePackageIntroduction = coursePackageIntroduction;
        this.classId = classId;
    }
}
