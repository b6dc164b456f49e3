/*
 * Sends IR remote commands for a BrandIndex, preferring a decode binary cached under cacheDir/bin
 * and named by remoteMap. When that file is missing, the bin folder is created and the binary
 * downloaded. A successful download is decoded locally. A failed download, or a folder that cannot
 * be created, falls back to the online decode endpoint. Local decoding reopens the IRDecode binary
 * on every send, and both paths hand the resulting pattern to RemoteUtils.emit. Download and
 * online results are observed on the Android main thread.
 */
package com.dalriren.home.ir

import android.content.Context

import com.blankj.utilcode.util.FileUtils
import com.google.gson.JsonObject
import com.luck.picture.lib.tools.ToastUtils
import com.dalriren.home.utils.UrlConst

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

import java.io.File

import net.irext.decode.sdk.IRDecode
import net.irext.decode.sdk.bean.ACStatus

import rxhttp.wrapper.param.RxHttp

/**
 * Open so that subclasses can override the public send methods and close.
 */
open class IRSender(var context: Context) {
    var isOpen = false

    /**
     * A null acStatus or index shows a failure toast and sends nothing; changeWind is passed
     * unchanged to whichever decode path runs.
     */
    open fun sendSignal(keyCode: Int, index: BrandIndex?, acStatus: ACStatus?, changeWind: Int) {
        if(acStatus==null||index==null){
            ToastUtils.s(context, "操作失败")
            return
        }
        // 判断二进制文件是否存在
        val file = File(context.cacheDir.absolutePath + "/bin/irda_" + index.remoteMap + ".bin")
        if (!file.exists()) {
            // 判断bin文件夹是否存在
            if (FileUtils.createOrExistsDir(context.cacheDir.absolutePath + "/bin")) {
                // 下载二进制文件
                downloadBin(index, {
                    sendLocal(keyCode, index, acStatus, changeWind)
                }, {
                    sendSignalOnline(keyCode, index, acStatus, changeWind)
                })
            } else {
                sendSignalOnline(keyCode, index, acStatus, changeWind)
            }

        } else {
            sendLocal(keyCode, index, acStatus, changeWind)
        }
    }

    /**
     * Same flow as sendSignal, but with a null AC status and changeWind 0, for keys that need no
     * AC state.
     */
    open fun sendSignalByKey(keyCode: Int, index: BrandIndex?) {
        if(index==null){
            ToastUtils.s(context, "操作失败")
            return
        }
        // 判断二进制文件是否存在
        val file = File(context.cacheDir.absolutePath + "/bin/irda_" + index.remoteMap + ".bin")
        if (!file.exists()) {
            // 判断bin文件夹是否存在
            if (FileUtils.createOrExistsDir(context.cacheDir.absolutePath + "/bin")) {
                // 下载二进制文件
                downloadBin(index, {
                    sendLocal(keyCode, index, null, 0)
                }, {
                    sendSignalOnline(keyCode, index, null, 0)
                })
            } else {
                sendSignalOnline(keyCode, index, null, 0)
            }

        } else {
            sendLocal(keyCode, index, null, 0)
        }
    }

    private fun sendLocal(keyCode: Int, index: BrandIndex, acStatus: ACStatus?, changeWind: Int) {
        val binary = getByteArrayFromFile(context.cacheDir.absolutePath + "/bin/irda_" + index.remoteMap + ".bin")
        // Closing first means a binary left open by an earlier send, possibly for another
        // remoteMap, is not reused.
        IRDecode.getInstance().closeBinary()
        // The whole file is read into memory and passed with its length and the index's category
        // values.
        IRDecode.getInstance().openBinary(index.categoryId, index.subCate, binary, binary.size)
        val decodeBinary = IRDecode.getInstance().decodeBinary(keyCode, acStatus, changeWind)
        RemoteUtils.emit(context, decodeBinary)
    }

    /**
     * Writes the response directly to the cache path; both callbacks run on the main thread.
     */
    private fun downloadBin(index: BrandIndex, success: Consumer<String>, fail: Consumer<Throwable>) {
        RxHttp.get(UrlConst.remoteHost + "/remote/bin/irda_" + index.remoteMap + ".bin")
            .asDownload(context.cacheDir.absolutePath + "/bin/irda_" + index.remoteMap + ".bin").observeOn(AndroidSchedulers.mainThread())
            .subscribe(success, fail)
    }

    /**
     * Builds a fixed ACStatus with power, mode, wind direction and speed set to 0 and temp set to
     * 8, then sends with no wind change.
     */
    open fun checkSignalAC(keyCode: Int, index: BrandIndex) {
        val acStatus = ACStatus()
        acStatus.acMode = 0
        acStatus.acTemp = 8
        acStatus.acWindDir = 0   // 风向
        acStatus.acPower = 0    // 开机状态
        acStatus.acWindSpeed = 0  // 风速
        sendSignal(keyCode, index, acStatus, 0)
    }

    private fun sendSignalOnline(
        keyCode: Int,
        index: BrandIndex,
        macStatus: ACStatus?,
        changeWind: Int,
    ) {
        // With a null macStatus, each property becomes the string "null", because Kotlin's
        // toString on a null receiver returns "null"; for example, acMode 0 is sent as "0".
        val acStatus= JsonObject()
        acStatus.addProperty("acMode",macStatus?.acMode.toString())
        acStatus.addProperty("acTemp",macStatus?.acTemp.toString())
        acStatus.addProperty("acWindDir",macStatus?.acWindDir.toString())
        acStatus.addProperty("acPower",macStatus?.acPower.toString())
        acStatus.addProperty("acWindSpeed",macStatus?.acWindSpeed.toString())
        // On success a non-null entity is emitted; on failure the error message is shown as a
        // toast.
        RxHttp.postJson(UrlConst.decodeHost + "/irext/operation/decode")
            .add("indexId", index.id)
            .add("keyCode", keyCode.toString())
            .add("paraData", "0")
            .add("changeWindDir", changeWind.toString())
            .add("ch", "huawei")
            .add("acStatus", acStatus)
            .add("version", 6001)
            .add("appId", "YOUR_APP_ID")
            .asClass(IrInfo::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // A response without an entity is ignored, with no toast.
                if(it?.entity!=null){
                    RemoteUtils.emit(context, it.entity)
                }
            }) {
                ToastUtils.s(context, it.message)
            }
    }

    open fun close(){

    }
}
