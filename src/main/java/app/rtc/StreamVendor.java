/*
 * Stream vendors. all() builds a new array of all three constants.
 */
package app.rtc;

public enum StreamVendor {
    ALI,
    TX,
    QN;

    public static StreamVendor[] all(){
        return new StreamVendor[]{ALI,TX,QN};
    }
}
