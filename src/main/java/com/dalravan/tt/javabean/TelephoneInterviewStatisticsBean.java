/*
 * Models one row of the per-class phone-interview statistics shown in the class Javadoc: an id, an
 * index, the class name and four counts, all as Strings. The constructor sets the values together,
 * getters and setters expose them, and toString lists them.
 */
package com.dalravan.tt.javabean;

/**
 * 接口数据是这样子
 * {"state":"sucess",
 * "data":[
 * {"index":"1","className":"大专班一","numberOfVisitors":"1","numberOfPeopleVisited":"0","missedPersonTimes":"0","nonDialedPersonTimes":"1"},
 * {"index":"2","className":"大专班二","numberOfVisitors":"6","numberOfPeopleVisited":"2","missedPersonTimes":"0","nonDialedPersonTimes":"4"}]}
 */

public class TelephoneInterviewStatisticsBean {

    @Override
    public String toString() {
        return "TelephoneInterviewStatisticsBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", className='" + className + '\'' +
                ", numberOfVisitors='" + numberOfVisitors + '\'' +
                ", numberOfPeopleVisited='" + numberOfPeopleVisited + '\'' +
                ", missedPersonTimes='" + missedPersonTimes + '\'' +
                ", nonDialedPersonTimes='" + nonDialedPersonTimes + '\'' +
                '}';
    }

    /**
     * The sample rows have no id key, so this field holds whatever the constructor's first
     * argument is, which may be null.
     */
    private String id;
    private String index;
    private String className;
    /**
     * In both sample rows, numberOfVisitors equals the sum of the other three counts: 6 = 2 + 0 +
     * 4 and 1 = 0 + 0 + 1. This class never checks or derives that, and each count is set
     * separately.
     */
    private String numberOfVisitors;
    private String numberOfPeopleVisited;
    /**
     * The missed and non-dialed counts stay as text. Parse them before adding or comparing, since
     * "10" sorts before "9" as a string.
     */
    private String missedPersonTimes;
    private String nonDialedPersonTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getNumberOfVisitors() {
        return numberOfVisitors;
    }

    public void setNumberOfVisitors(String numberOfVisitors) {
        this.numberOfVisitors = numberOfVisitors;
    }

    public String getNumberOfPeopleVisited() {
        return numberOfPeopleVisited;
    }

    public void setNumberOfPeopleVisited(String numberOfPeopleVisited) {
        this.numberOfPeopleVisited = numberOfPeopleVisited;
    }

    public String getMissedPersonTimes() {
        return missedPersonTimes;
    }

    public void setMissedPersonTimes(String missedPersonTimes) {
        this.missedPersonTimes = missedPersonTimes;
    }

    public String getNonDialedPersonTimes() {
        return nonDialedPersonTimes;
    }

    public void setNonDialedPersonTimes(String nonDialedPersonTimes) {
        this.nonDialedPersonTimes = nonDialedPersonTimes;
    }

    /**
     * id comes first, followed by index, while the sample rows begin with index. A caller building
     * from those rows must supply the id itself.
     */
    public TelephoneInterviewStatisticsBean(String id, String index, String className, String numberOfVisitors, String numberOfPeopleVisited,
                                            String missedPersonTimes, String nonDialedPersonTimes) {
        this.id = id;
        this.index = index;
        this.className = className;
        this.numberOfVisitors = numberOfVisitors;
        this.numberOfPeopleVisited = numberOfPeopleVisited;
        this.missedPersonTimes = missedPersonTimes;
        this.nonDialedPersonTimes = nonDialedPersonTimes;
    }
}
