package android.databinding;

/**
 * 数据绑定的组件: 本应用的布局没有自定义的绑定适配器
 */
public interface DataBindingComponent {
}
