package app.Help.Test;

// 空的占位类
public class EmptyStubA{
}
