/*
 * Holds a login token key and a username on top of BaseModel's fields.
 */
package com.talvedor.yirenshi.model;

public class LoginData extends BaseModel
{
    
    private String key; //登录令牌

    private String username;//用户名

    public String getKey()
    {
        return key;
    }

    public String getUsername()
    {
        return username;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    @Override
    public String toString()
    {
        // Prints only key and username, not the inherited fields.
        return "LoginData [key=" + key + ", username=" + username + "]";
    }

    
}
