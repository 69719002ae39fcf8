/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package cn.bm.shareelbmcx.event;

import java.io.Serializable;

public class RechargeFragmentEvent implements Serializable {
}
