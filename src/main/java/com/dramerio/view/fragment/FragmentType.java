/*
 * Player screen kinds, each carrying an integer code grouped in tens by screen family (50000,
 * 5001x, 5002x, up to 50050), read through getType.
 */
package com.dramerio.view.fragment;

import java.io.Serializable;

public enum FragmentType implements Serializable {
    Player_Default(50000),//播放器控制界面
    PlayerPTZ_Multimedia(50010),//播放器多媒体控制界面
    PlayerPTZ_PTZ(50011),//播放器云台界面
    PlayerPTZ_Preset(50012),//播放器预置点界面
    PlayerPTZ_Preset_Select(50013),//播放器预置点-选择列表界面
    PlayerPTZ_Preset_Add(50014),//播放器预置点-添加界面
    PlayerHumanoid_Control(50020),//播放器人形控制界面
    PlayerHumanoid_Event(50021),//播放器人形事件界面
    PlayerHumanoid_Disposal(50022),//播放器人形处置界面
    PlayerPosOverlay_Control(50030),//播放器叠加层控制界面
    PlayerAppraisals_Control(50040),//播放器		评测叠加层控制界面
    PlayerScanOverlay(50050),//播放器  扫码叠加层控制界面
    ;

    private int type;

    FragmentType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Enum constants exist once per process, so changing a code here changes it for every user of
     * that constant.
     */
    public void setType(int type) {
        this.type = type;
    }
}
