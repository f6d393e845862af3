// Stand-in for the problem engine library (not served): opens a pattern answering or analysis page.
package com.nd.hy.android.problem.patterns.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.config.ProblemFactoryConfig;

public class PatternProvider {

    public static void startProblem(Context context, Bundle bundle, ProblemFactoryConfig factoryConfig,
                                    ProblemDataConfig dataConfig, String componentId) {
        Intent intent = new Intent(context, PatternActivity.class)
                .putExtra(PatternActivity.LAUNCH_BUNDLE, bundle)
                .putExtra(PatternActivity.FACTORY_CONFIG, factoryConfig)
                .putExtra(PatternActivity.DATA_CONFIG, dataConfig)
                .putExtra(PatternActivity.COMPONENT_ID, componentId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
