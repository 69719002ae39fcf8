/*
 * Builds and parses frames laid out as a type byte, a length byte, a payload and a one-byte
 * additive checksum. parseFrame cuts the frame to its declared length, checks the checksum and
 * dispatches to handleStatusFlags (0x21) or handleLocation (0x32), which store voltage and
 * coordinates through SharePrefs and log the rest. The byte readers, hex formatter and address
 * formatter are static helpers; the only instance state is the header used by buildFrame.
 */
package cn.bm.shareelbmcx.bluebox;

import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

import unnamed.ErrorLogger;
import unnamed.SharePrefs;

/**
 * 蓝牙解析类
 */
public class BlueboxAddressHelper {
    public static final String TAG_ONE = "";
    public static final String TAG_TWO = "";
    public static final String TAG_THREE = "";
    public static final String TAG_FOUR = "";
    public static final String TAG_FIVE = "";
    public static final String TAG_SIX = "";
    public static final String TAG_SEVEN = "";
    public static final String TAG_EIGHT = "";
    final byte[] header = {};
    
    public BlueboxAddressHelper() {}
    
    /**
     * Builds the frame and only prints it in hex to standard output; nothing is returned or sent.
     */
    public void buildFrame(byte type, byte[] data) {
        int len = header.length + (data != null && data.length > 0 ? data.length : 0);
        byte[] bs = new byte[1 + 1 + len + 1];
        Arrays.fill(bs, (byte) 0);
        bs[0] = type;
        // The length covers header plus data and is cast to a byte, so only up to 255 survives;
        // parseFrame reads it back unsigned.
        bs[1] = (byte) len;
        System.arraycopy(header, 0, bs, 2, header.length);
        if(data != null && data.length > 0) {
            System.arraycopy(data, 0, bs, header.length + 2, data.length);
        }
        
        // Wrapping byte sum of all earlier bytes; the last slot is still zero, so a sum of 0x127
        // stores 0x27.
        byte crc = 0;
        for(byte b : bs) {
            crc += b;
        }
        bs[bs.length - 1] = crc;
        
        for(byte b : bs) { System.out.print("" + Integer.toString(b, 16)); System.out.print(", "); }
        System.out.println();
    }
    
    public boolean parseFrame(byte[] data) {
        if(data == null || data.length < (1 + 1 + 1)) return false;
        // Type, length, payload and checksum: a length byte of 0x0C gives 15 bytes. Bytes past
        // that are dropped by the copy.
        int frameLength = 1 + 1 + (data[1] & 0xFF) + 1;
        if(frameLength > data.length) return false;
        byte[] frame = Arrays.copyOfRange(data, 0, frameLength);  
        Log.i(TAG_FIVE, ""+toHexString(frame) );      
        if(frame[0] == 0x32){
        	handleLocation(frame);
        }
        if(isChecksumValid(frame)) {
        	Log.i(TAG_FOUR, ""+"");  
            byte cmd = frame[0];
            if(cmd == 0x21) {
                handleStatusFlags(frame);
                return true;
            } else if (cmd == 0x32) {
            	//保存信息
            	handleLocation(frame);
            	return true;
            } else {
                byte first = data[0];
                byte err = frame[2];
                Log.i(TAG_THREE, ""+err);  
                
                // Any other command counts as handled only when its third byte, logged as the
                // error code, is zero.
                if(data[(1 + 1)] == 0x00) return true;
            }
        }
		return false;
    }
    
    /**
     * Each byte becomes two uppercase hex digits joined by spaces, so {0x0A, (byte) 0xFF} gives
     * "0A FF"; an empty array gives "".
     */
    public static String toHexString(byte[] bytes) {
    	String str = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
            	hex = '0' + hex;
            }
            str += hex+" ";
        }
        return str.toUpperCase().trim();
    }
    
    public void handleLocation(byte[] data) {
    	// Needs 14 bytes: longitude at offsets 6–9 and latitude at 10–13, read as little-endian
    	// floats.
    	if(data == null || data.length < 1 + 1 + 4 + 4 + 4) return;
    	float longitude = readLittleEndianFloat(data, 1 + 1 + 4);
    	float latitude = readLittleEndianFloat(data, 1 + 1 + 4+4);
      SharePrefs.setBleLng(longitude+"");
      SharePrefs.setBleLat(latitude+"");
		Log.i(TAG_ONE, "longitude="+longitude);
		Log.i(TAG_TWO, "latitude="+latitude);
    }
    

    /**
     * data[offset] is the lowest byte, so 00 00 80 3F builds 0x3F800000, which is 1.0f.
     */
    public static float readLittleEndianFloat(byte[] data, int offset) {
        int b1=data[0+offset] & 0xFF;	//取最低8位值
        long b2=data[1+offset] & 0xFF;
        long b3=data[2+offset] & 0xFF;
        long b4=data[3+offset] & 0xFF;
        b2=b2<<8;
        b3=b3<<16;
        b4=b4<<24;
        b1=(int)(b1|b2|b3|b4);
      Log.i(TAG_FOUR, ""+b1);
        float b5=(float)Float.intBitsToFloat(b1);
    return b5;
    }
	  
	  /**
	   * Same offsets as handleLocation, read as big-endian ints over 1,800,000: 0x00DBBA00 =
	   * 14,400,000 gives 8.0. Null or under six bytes is logged and leaves both 0.0; shorter
	   * copies pad with zeros.
	   */
	  public static double[] decodeCoordinates(byte[] data) {
	        double[] coordinates = new double[2];
	        try {
	            // 解析第一个坐标（data[6-9] 组成）
	        	  Log.i(TAG_FOUR, "data6_10"+Arrays.toString(Arrays.copyOfRange(data, 6, 10)));
	        	  Log.i(TAG_FOUR, "data10_14"+Arrays.toString(Arrays.copyOfRange(data, 10, 14)));
	            long combined0 = readInt(Arrays.copyOfRange(data, 6, 10));
	            double longitude = combined0 / 1_800_000d;

	            // 解析第二个坐标（data[10-13] 组成）
	            long combined1 = readInt(Arrays.copyOfRange(data, 10, 14));
	            double latitude = combined1 / 1_800_000d;

	            coordinates[0] = longitude;
	            coordinates[1] = latitude;
	        } catch (Exception e) {
	            ErrorLogger.log(e);
	        }
	        return coordinates;
	    }

	    // 大端读取4字节，按int计算后扩展为long
	    public static long readInt(byte[] bytes) {
	        return ((bytes[0] & 0xFF) << 24)
	                | ((bytes[1] & 0xFF) << 16)
	                | ((bytes[2] & 0xFF) << 8)
	                | (bytes[3] & 0xFF);
	    }
	  
    public static float readBigEndianFloat(byte[] data, int offset) {
        // ByteBuffer reads big-endian by default; fewer than four bytes after offset throws
        // BufferUnderflowException.
        return ((ByteBuffer) ByteBuffer.wrap(data).position(offset)).getFloat();
    }
    
    /**
     * The last byte equals the sum of those before it, so the whole-frame sum is twice it modulo
     * 256, as buildFrame writes.
     */
    private boolean isChecksumValid(byte[] data) {
        if(data == null || data.length == 0) return false;
        
        byte crc = data[data.length-1];
        byte sum = 0;
        for(byte b : data) {
            sum += b;
        }
        if(sum == (byte) (crc + crc)) {
            return true;
        } else {
            return false;
        }
    }
    
    private void handleStatusFlags(byte[] data) {
        // Nine bytes: battery, signal and flags at offsets 2–4, then a big-endian voltage at 5–8.
        if(data == null || data.length < 1 + 1 + 1 + 1 + 1 + 4) return;
        byte battery = data[1 + 1];
        byte signal = data[1 + 1 + 1];
        byte element = data[1 + 1 + 1 + 1];  // 元素属性
      
         int voltage = readBigEndianInt(data, 1 + 1 + 1 + 1 + 1);  // 电压数据
        SharePrefs.setVoltage(voltage+"");
        // 从右到左解析各个位
        boolean powerStatus = (element & 0x01) > 0;    // 市电状态（bit0）
        // A mask yields zero or the bit's own value, so comparing with a smaller number tests the
        // bit.
        boolean batteryCharging = (element & 0x04) > 2; // 电池充电状态（bit2）
        boolean motorStatus = (element & 0x02) > 1;     // 电机工作状态（bit1）
        boolean batteryMissing7 = (element & 0x08) > 3;  // 电池丢失状态（bit3）

        Log.i(TAG_THREE, ""+signal);   
        Log.i(TAG_TWO, ""+(powerStatus?"":""));
        Log.i(TAG_ONE, ""+(batteryCharging?"":""));
        Log.i(TAG_ONE, ""+(motorStatus?"":""));
        Log.i(TAG_TWO, ""+(batteryMissing7?"":""));
        Log.i(TAG_THREE,  ""+voltage);
    }

	public static int readBigEndianInt(byte[] data, int offset) {
	        return ((ByteBuffer) ByteBuffer.wrap(data).position(offset)).getInt();
	    }
    
    public void sendTestCommands() {
        buildFrame((byte) 0x20, new byte[]{});
        buildFrame((byte) 0x20, new byte[]{});
        buildFrame((byte) 0x21, new byte[0]);
    }

    public void sendQuery() {
        byte[] bytes= {};
        // An empty array fails the three-byte minimum, so parseFrame returns false at once.
        parseFrame(bytes);
    }
    
    /**
     * Reverses the byte pairs of the last 12 characters and joins them with colons: "112233445566"
     * becomes "66:55:44:33:22:11". Null or empty gives null; a shorter string throws.
     */
    public static String formatAddress(String str) {
    	 String formattedStr = null;
	        if (!TextUtils.isEmpty(str)) {
	            // 提取末尾12个字符
	           String str1 = str.substring(str.length() - 12, str.length());
				Log.i(TAG_FOUR, "address1="+str1);
				StringBuilder str2 = new StringBuilder();
				for (int i = 0; i < str1.length(); i = i + 2){
					str2.append(str1.substring(str1.length() - i - 2, str1.length() - i) + ":");
				}
				formattedStr = str2.toString();
			    // Drops the colon after the final pair.
			    formattedStr = formattedStr.substring(0, str2.length()-1);
		        Log.i(TAG_FOUR, "address2="+formattedStr);
			}
		return formattedStr;
	}
    
}
