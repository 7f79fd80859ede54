package com.jalsaza.universitystrategy.collegemajor.model.interfaceModel;

/*
{
            "ret": 200,
            "msg": "接口无参数,　请检查",
            "res": {
                "job_prospect": ""
            },
            "ctx": null
        }
 */

public class EmploymentDirectionResponseModel extends InterfaceResponseBase {
    /**
     * A ret of 200 can still carry an empty job_prospect, as the sample shows.
     */
    public EmploymentDirectionBaseModel res;

}
