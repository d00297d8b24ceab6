package config.ui;

import base.library.baseioc.activity.BaseFragment;

/**
 * 应用里的Fragment基类
 */
public class AppFragment extends BaseFragment {
}
