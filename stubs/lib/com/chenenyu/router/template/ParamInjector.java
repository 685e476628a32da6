// Stand-in for chenenyu Router's ParamInjector (com.chenenyu.router:router 1.5.2, not served), not the
// real library. Router.injectParams here reads @InjectParam by reflection, so no injector is generated.
package com.chenenyu.router.template;

public interface ParamInjector {
    void inject(Object obj);
}
