/*
 * Rounds a chart maximum up to a tidy axis limit: it adds 10% headroom, picks a step by size, then
 * rounds up to the next multiple of that step.
 */
package com.huawei.netecosolar.ui.tools;

/**
 * 自定义图形进度条帮助类
 * 
 */
public final class CustomMaxNumberUtil
{
    private CustomMaxNumberUtil()
    {

    }

    /**
     * 获取自定义图形的最大刻度
     * 
     * @param originMaxNumber
     *            原始数据的最大刻度
     * @return custom maximum number of chart
     */
    public static int getCustomMaxNumber(double originMaxNumber)
    {
        double customMaxNumber = originMaxNumber * 1.1;
        int step = 4;
        if (customMaxNumber <= 10)
        {
            step = 4;
        }
        else if (customMaxNumber <= 200)
        {
            step = 20;
        }
        else if (customMaxNumber <= 500)
        {
            step = 60;
        }
        else
        {
            step = 120;
        }

        // Example: 150 becomes 165, the step is 20, and ceil(8.25) is 9, giving 180; an input of 0
        // or below ends at 4 through the check below.
        customMaxNumber = Math.ceil(customMaxNumber / step) * step;
        if (customMaxNumber <= 0)
        {
            customMaxNumber = step;
        }
        return (int)customMaxNumber;

    }

}
