/*
 * Satisfies the device-control model with two methods that return at once, sending no request and
 * never invoking the callback.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.DeviceOperateBean;
import cn.bm.shareelbmcx.bean.LeaseNotiryBluetoothOperateBean;

public class DeviceRepositoryStub extends BaseModel2 implements DeviceControlContract.Model{

    @Override
    public void fetchOperate(String deviceNo, ResultCallback<DeviceOperateBean> callback) {

    }

    @Override
    public void fetchLeaseOperate(String deviceNo, ResultCallback<LeaseNotiryBluetoothOperateBean> callback) {

    }
}
