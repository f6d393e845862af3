/*
 * Hands out one shared IModuleFacade whose concrete type follows the static POLICY switch:
 * ModuleFacadeMutual under MUTUAL_CMP and ModuleFacadeCommon under PUB_CMP. getMyStudyFacade keeps
 * the facade in a static field and builds a new one only when the cached instance no longer
 * matches POLICY, so a change of POLICY takes effect on the next call.
 */
package com.nd.hy.android.elearning.mystudy.util.policy;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.IModuleFacade;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.impl.ModuleFacadeCommon;
import com.nd.hy.android.elearning.mystudy.util.policy.facade.impl.ModuleFacadeMutual;

/**
 *描述：跳转到其他模块页面跳转策略，保证my-mystudy组件在不同策略下的跳转、页面调用一致
 *公共组件策略 vs 互调策略；
 *  两套实现，在不同策略时，调用统一接口 IModuleFacade；
 */

public abstract class ModuleCallFactory {

    /**
     * Public and mutable; read on every getMyStudyFacade call, and facades already handed out are
     * not replaced when it changes.
     */
    public static Policy POLICY = Policy.PUB_CMP;

    /* 跳转策略 */
    public enum Policy {
        PUB_CMP,//公共组件策略
        MUTUAL_CMP;//互调策略
    }

    private static IModuleFacade myStudyFacade;

    public static IModuleFacade getMyStudyFacade(){

        if (myStudyFacade != null) {

            // Reuse only when the cached type matches the current policy; otherwise fall through
            // and rebuild, e.g. a cached Common instance with POLICY now MUTUAL_CMP yields a new
            // Mutual instance.
            if((myStudyFacade instanceof ModuleFacadeMutual && POLICY == Policy.MUTUAL_CMP)
                    ||(myStudyFacade instanceof ModuleFacadeCommon && POLICY == Policy.PUB_CMP)){//判空且乱序，请关闭'简化..条件表达式'
                Ln.d("moduleFacade no change."+"module instance:["+myStudyFacade.getClass().getSimpleName());
                return myStudyFacade;
            }else{
                Ln.d("moduleFacade change."+"module instance:["+myStudyFacade.getClass().getSimpleName());
            }
        }
        switch (POLICY) {
            case MUTUAL_CMP://互调策略
                myStudyFacade = new ModuleFacadeMutual();
                break;
            case PUB_CMP://公共组件策略
                myStudyFacade = new ModuleFacadeCommon();
                break;
            default:  //默认使用公共组件策略
                myStudyFacade = new ModuleFacadeCommon();
                break;

        }
        return myStudyFacade;
    }
}
