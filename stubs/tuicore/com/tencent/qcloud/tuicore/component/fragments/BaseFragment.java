// Stand-in for TUICore's BaseFragment (not served): the plain androidx Fragment that the live
// fragments extend; they use nothing of it beyond Fragment.
package com.tencent.qcloud.tuicore.component.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
