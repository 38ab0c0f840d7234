// Stand-in for Huawei game services' players client: the player is the device's signed-in one,
// known with an active network; without one the request fails with status 7002.
package com.huawei.hms.jos.games;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.StandInNetwork;
import com.huawei.hms.jos.games.player.Player;

import java.util.UUID;

public class PlayersClient {
    private static final String OPEN_ID = UUID.randomUUID().toString();
    private final Context context;

    PlayersClient(Context context) {
        this.context = context;
    }

    public Task<Player> getGamePlayer() {
        if (!StandInNetwork.isConnected(context)) {
            return Task.answer(null, new ApiException(StandInNetwork.NETWORK_ERROR, "network unavailable"));
        }
        return Task.answer(new Player("玩家", "union-" + OPEN_ID, OPEN_ID), null);
    }
}
