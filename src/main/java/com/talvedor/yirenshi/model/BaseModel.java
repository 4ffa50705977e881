/*
 * Serializable base class holding an int code, a datas string and an int _id, which every subclass
 * shares through these accessors.
 */
package com.talvedor.yirenshi.model;

import java.io.Serializable;

public class BaseModel implements Serializable
{

    private int code;	//状态码

    private String datas;
    
    private int _id;
    

    public BaseModel(){}

    public int getCode()
    {
        return code;
    }

    public String getDatas()
    {
        return datas;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setDatas(String datas)
    {
        this.datas = datas;
    }

    @Override
    public String toString()
    {
        // Leaves out _id, so two objects with different _id values can print the same text.
        return "Result [code=" + code + ", datas=" + datas + "]";
    }

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}
    
}
